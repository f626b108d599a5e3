package kiv.util

/** String functions with 1-based positions. */
object stringfuns {
  /** The characters from the 1-based position from to the position to (inclusive), cut at the end of s. */
  def substring(s: String, from: Int, to: Int): String = s.slice(from - 1, to)
  /** s without the characters that occur in chars. */
  def delete_chars(s: String, chars: String): String = s.filterNot(chars.contains(_))
  /** The 1-based position of sub in s, 0 if it does not occur. */
  def string_position(sub: String, s: String): Int = s.indexOf(sub) + 1
  /** s without the leading prefix. */
  def string_postfix(s: String, prefix: String): String = s.stripPrefix(prefix)
  /** The decimal integer s; fails if s is none. */
  def string_to_int(s: String): Int = try s.toInt catch { case _: NumberFormatException => basicfuns.fail() }
  /** The hexadecimal integer 0x... (or 0X...); fails if s is none. */
  def hexstring_To_int(s: String): Int =
    if (s.length > 2 && s.substring(0, 2).equalsIgnoreCase("0x"))
      try Integer.parseUnsignedInt(s.substring(2), 16) catch { case _: NumberFormatException => basicfuns.fail() }
    else basicfuns.fail()
  /** The current call stack as text. */
  def printstacktrace(): String = new Throwable().getStackTrace.drop(1).mkString("\n")

  /** s without its trailing characters that are in chars. */
  def string_right_trim(chars: String, s: String): String = s.reverse.dropWhile(c => chars.indexOf(c) >= 0).reverse
}
