package kiv.expr

import kiv.signature.globalsig

/**
 * The readable text of expressions: operations infix, postfix or prefix as declared (connectives
 * ¬ ∧ ∨ → ↔ and =), quantifiers ∀ x. / ∃ x., program formulas [p], <p>, <|p|>. An infix argument is
 * put in parentheses when its operation binds no stronger (has no higher priority) than the one around it.
 */
object exprprinter {

  private def infix_prio(e: Expr): Option[Int] = e match {
    case Ap(f: InstOp, List(_, _)) if f.rawop.fixity == Infix => Some(f.rawop.prioint)
    case _ => None
  }

  /** Quantifiers, lambdas, program formulas and if-then-else extend as far as possible to the right. */
  private def open_right(e: Expr): Boolean = e match {
    case _: All | _: Ex | _: Lambda | _: Box | _: Dia | _: Sdia => true
    case Ap(f: InstOp, List(_, _, _)) => f.rawop == globalsig.ite_rop
    case _ => false
  }

  /** e as an argument of an operation of priority prio (Int.MaxValue for prefix and postfix operators). */
  def print_in(e: Expr, prio: Int): String =
    if (open_right(e) || infix_prio(e).exists(_ <= prio)) "(" + e + ")" else e.toString


  def print_ap(ap: Ap): String = (ap.fct, ap.termlist) match {
    case (f: InstOp, List(c, t, e)) if f.rawop == globalsig.ite_rop =>
      "if " + c + " then " + print_in(t, 0) + " else " + e
    case (f: InstOp, List(a, b)) if f.rawop.fixity == Infix =>
      print_in(a, f.rawop.prioint) + " " + f + " " + print_in(b, f.rawop.prioint)
    case (f: InstOp, List(a)) if f.rawop.fixity == Postfix => print_in(a, Int.MaxValue) + " " + f
    case (f: InstOp, List(a)) if f.rawop.fixity == Prefix => f + " " + print_in(a, Int.MaxValue)
    case (f, args) =>
      (if (f.xovp || f.opp) f.toString else "(" + f + ")") + args.mkString("(", ", ", ")")
  }
}
