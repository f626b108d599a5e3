package kiv.simplifier

import kiv.expr.{Ap, Expr, Lambda}

/**
 * The simplifier's environment of installed code: the formulas that hold where the simplified term
 * stands. A precondition of a conditional rule must be one of them (or true).
 */
case class SimpExpEnv(hyps: List[Expr]) {
  def holds(fma: Expr): Boolean = fma.truep || hyps.contains(fma)

  /** The application of fun to args, beta reduced if fun is a lambda binding as many variables. */
  def mkbetaap(fun: Expr, args: List[Expr]): Expr = fun match {
    case Lambda(vl, body) if vl.length == args.length => body.subst(vl, args, true, false)
    case _ => Ap(fun, args)
  }
}
