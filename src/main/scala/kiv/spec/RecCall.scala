package kiv.spec

import kiv.expr.{Expr, Xov}

/** A recursive call calledexpr, with the tests under which it is reached and the variables bound around it. */
case class RecCall(calledexpr: Expr, tests: List[Expr], boundvars: List[Xov])
