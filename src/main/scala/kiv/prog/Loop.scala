package kiv.prog

import kiv.expr.{Expr, Xov}

/** The loop loop prog times cxp: prog run cxp times. */
case class Loop(override val prog: Prog, override val cxp: Expr) extends Prog {
  override def loopp: Boolean = true
  def free: List[Xov] = (prog.free ::: cxp.free).distinct
  def variables: List[Xov] = (prog.variables ::: cxp.variables).distinct
  def asgvars: List[Xov] = prog.asgvars
  override def toString: String = "loop { " + prog + " } times " + cxp
}
