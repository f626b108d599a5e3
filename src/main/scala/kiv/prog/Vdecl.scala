package kiv.prog

import kiv.expr.{Expr, Xov}

/** The declaration of the local variable vari with the initial value term (in a let). */
case class Vdecl(vari: Xov, term: Expr) {
  override def toString: String = vari + " = " + term
}
