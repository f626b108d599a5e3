package kiv.parser

import kiv.basic.Parsererror
import kiv.mvmatch._
import kiv.printer.prettyprint.xformat
import kiv.prog.Skip
import kiv.signature.globalsig.{and_op, equiv_op, imp_op, not_op, or_op, true_op}

/**
 * The parser of the patterns that rules are written in. A metavariable is `$` and a name; its
 * kind comes from the name without trailing digits: vl is a variable list, alpha and beta are
 * programs, parasg is a parallel assignment, any other name is a formula. Formulas: true, a
 * metavariable, ( F ), the prefix operators not F, [ P ] F, \< P \> F, \<| P \|> F, \A F and \G F
 * (each takes the next prefix formula), then F and F, F or F, F -> F (to the right), F <-> F
 * (lowest), and ex $vl . F, all $vl . F, whose body reaches as far right as possible. Programs:
 * skip, a metavariable, if F then P else P, and P ; P.
 */
object patparser {

  private val symbols = List("\\<|", "\\|>", "\\<", "\\>", "\\A", "\\G", "<->", "->", "[", "]", "(", ")", ";", ".")
  private val words = List("true", "not", "and", "or", "ex", "all", "if", "then", "else", "skip")

  private def error(msg: String, s: String): Nothing =
    throw Parsererror(List(xformat("~A in pattern ~A", msg, s.trim)))

  def tokenize(s: String): List[String] = {
    def tok(i: Int): List[String] =
      if (i >= s.length) Nil
      else if (s(i).isWhitespace) tok(i + 1)
      else if (s(i) == '$' || s(i).isLetter) {
        val j = s.indexWhere(c => !c.isLetterOrDigit, i + 1) match { case -1 => s.length case j => j }
        val t = s.substring(i, j)
        if (t == "$" || (s(i) != '$' && !words.contains(t))) error("Unknown word " + t, s)
        t :: tok(j)
      } else symbols.find(s.startsWith(_, i)) match {
        case Some(t) => t :: tok(i + t.length)
        case None => error("Unknown character " + s(i), s)
      }
    tok(0)
  }

  /** The metavariable named name (without the $). */
  def mk_mv(name: String): AnyRef = name.reverse.dropWhile(_.isDigit).reverse match {
    case "vl" => Vlmv(Symbol(name))
    case "alpha" | "beta" => Progmv(Symbol(name))
    case "parasg" => Parasgmv(Symbol(name))
    case _ => Exprmv(Symbol(name))
  }

  def parse_patexpr(s: String): PatExpr = {
    var toks = tokenize(s)
    def peek: String = toks.headOption.getOrElse("end of text")
    def next(): String = { val t = peek; if (toks.nonEmpty) toks = toks.tail; t }
    def expect(t: String): Unit = if (next() != t) error(t + " expected before " + peek, s)
    def equiv(): PatExpr = { val f = imp(); if (peek == "<->") { next(); PatAp(equiv_op, List(f, equiv())) } else f }
    def imp(): PatExpr = { val f = or(); if (peek == "->") { next(); PatAp(imp_op, List(f, imp())) } else f }
    def or(): PatExpr = { var f = and(); while (peek == "or") { next(); f = PatAp(or_op, List(f, and())) }; f }
    def and(): PatExpr = { var f = unary(); while (peek == "and") { next(); f = PatAp(and_op, List(f, unary())) }; f }
    def progfma(modality: String, close: String): PatExpr = { val p = prog(); expect(close); PatProgfma(modality, p, unary()) }
    def unary(): PatExpr = next() match {
      case "not" => PatAp(not_op, List(unary()))
      case "[" => progfma("box", "]")
      case "\\<" => progfma("dia", "\\>")
      case "\\<|" => progfma("sdia", "\\|>")
      case t @ ("\\A" | "\\G") => PatTemporal(t, unary())
      case t @ ("ex" | "all") =>
        val v = next()
        val vl = mk_mv(v.tail) match { case vl: Vlmv if v.startsWith("$") => vl case _ => error("Variable list expected at " + v, s) }
        expect("."); PatQuant(t == "all", vl, equiv())
      case "true" => PatGround(true_op)
      case "(" => val f = equiv(); expect(")"); f
      case t => mk_mv(t.tail) match {
        case f: PatExpr if t.startsWith("$") => f
        case _ => error("Formula expected at " + t, s)
      }
    }
    def prog(): PatProg = { val p = prog1(); if (peek == ";") { next(); PatComp(p, prog()) } else p }
    def prog1(): PatProg = next() match {
      case "skip" => PatGroundProg(Skip)
      case "if" => val b = equiv(); expect("then"); val p1 = prog(); expect("else"); PatIf(b, p1, prog1())
      case t => mk_mv(t.tail) match {
        case p: PatProg if t.startsWith("$") => p
        case _ => error("Program expected at " + t, s)
      }
    }

    val f = equiv()
    if (toks.nonEmpty) error("Unexpected " + peek, s)
    f
  }
}
