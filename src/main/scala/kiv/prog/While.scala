/*
 * While loop: its variables come from the test and the body, but only the body can assign.
 */
package kiv.prog

import kiv.expr.{Expr, Xov}

/** The loop while bxp do prog. */
case class While(override val bxp: Expr, override val prog: Prog) extends Prog {
  override def whilep: Boolean = true
  def free: List[Xov] = (bxp.free ::: prog.free).distinct
  def variables: List[Xov] = (bxp.variables ::: prog.variables).distinct
  def asgvars: List[Xov] = prog.asgvars
  override def toString: String = "while " + bxp + " do { " + prog + " }"
}
