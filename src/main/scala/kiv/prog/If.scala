/*
 * Conditional program: free and all variables come from the test and both branches, but assigned
 * variables come only from the branches, because the test is an expression.
 */
package kiv.prog

import kiv.expr.{Expr, Xov}

/** The conditional if bxp then prog1 else prog2. */
case class If(override val bxp: Expr, override val prog1: Prog, override val prog2: Prog) extends Prog {
  override def ifp: Boolean = true
  def free: List[Xov] = (bxp.free ::: prog1.free ::: prog2.free).distinct
  def variables: List[Xov] = (bxp.variables ::: prog1.variables ::: prog2.variables).distinct
  def asgvars: List[Xov] = (prog1.asgvars ::: prog2.asgvars).distinct
  override def toString: String = "if " + bxp + " then { " + prog1 + " } else { " + prog2 + " }"
}
