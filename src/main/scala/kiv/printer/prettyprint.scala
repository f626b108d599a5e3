package kiv.printer

/**
 * Printing of objects to text. lformat is a Common-Lisp-style FORMAT with the directives the
 * project uses: ~A (the argument printed plainly), ~S (strings in double quotes), ~% and ~N%
 * (N newlines), ~{ ... ~} (the body once for each element of a list argument), ~^ (leaves the
 * loop body when no element is left), ~~ (a tilde) and tilde-newline (drops the newline and the
 * white space after it).
 */
object prettyprint {

  /** The readable text of an object: strings raw, symbols by name, lists as (a b c), the project types (KivType) through their prep routine, the rest by their own printer (toString). */
  def pp(x: Any): String = x match {
    case null => "NIL"
    case s: String => s
    case s: Symbol => s.name
    case l: List[_] => l.map(pp).mkString("(", " ", ")")
    case k: kiv.util.KivType => Prepenv.standard.print(k)
    case o => o.toString
  }

  private def pps(x: Any): String = x match {
    case s: String => "\"" + s + "\""
    case l: List[_] => l.map(pps).mkString("(", " ", ")")
    case o => pp(o)
  }

  def lformat(fmt: String, args: Any*): String = {
    val out = new StringBuilder
    format_into(out, fmt, args.toList)
    out.toString
  }

  /** The same directives as lformat (used for error and signature texts). */
  def xformat(fmt: String, args: Any*): String = lformat(fmt, args: _*)

  /** Formats fmt into out, consuming args; returns the arguments left. */
  private def format_into(out: StringBuilder, fmt: String, args0: List[Any]): List[Any] = {
    var args = args0
    def next(): Any = args match {
      case a :: rest => args = rest; a
      case Nil => throw new IllegalArgumentException("lformat: too few arguments for \"" + fmt + "\"")
    }
    var i = 0
    while (i < fmt.length) {
      val c = fmt.charAt(i)
      if (c != '~') { out += c; i += 1 }
      else {
        var j = i + 1
        while (j < fmt.length && fmt.charAt(j).isDigit) j += 1
        if (j >= fmt.length) throw new IllegalArgumentException("lformat: directive missing at the end of \"" + fmt + "\"")
        val n = if (j > i + 1) fmt.substring(i + 1, j).toInt else 1
        fmt.charAt(j) match {
          case 'A' | 'a' => out ++= pp(next())
          case 'S' | 's' => out ++= pps(next())
          case '%' => out ++= "\n" * n
          case '~' => out += '~'
          case '\n' =>
            j += 1
            while (j < fmt.length && (fmt.charAt(j) == ' ' || fmt.charAt(j) == '\t')) j += 1
            j -= 1
          case '{' =>
            val end = loop_end(fmt, j + 1)
            val body = fmt.substring(j + 1, end)
            var elems: List[Any] = next() match {
              case l: List[_] => l
              case s: Seq[_] => s.toList
              case other => List(other)
            }
            while (elems.nonEmpty) {
              val rest = format_into(out, body, elems)
              elems = if (rest.length < elems.length) rest else Nil
            }
            j = end + 1
          case '^' => if (args.isEmpty) return Nil
          case d => throw new IllegalArgumentException("lformat: unknown directive ~" + d + " in \"" + fmt + "\"")
        }
        i = j + 1
      }
    }
    args
  }

  /** The index of the ~ of the ~} that closes the loop whose body starts at from. */
  private def loop_end(fmt: String, from: Int): Int = {
    var depth = 0
    var i = from
    while (i < fmt.length) {
      if (fmt.charAt(i) == '~' && i + 1 < fmt.length) {
        fmt.charAt(i + 1) match {
          case '{' => depth += 1
          case '}' => if (depth == 0) return i else depth -= 1
          case _ =>
        }
        i += 2
      } else i += 1
    }
    throw new IllegalArgumentException("lformat: ~{ without ~} in \"" + fmt + "\"")
  }

  /** The readable text of an object, indented by indent blanks. */
  def xpp(x: Any, indent: Int): String = " " * indent + pp(x)
}
