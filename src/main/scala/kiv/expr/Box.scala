package kiv.expr

import kiv.prog.Prog
import kiv.signature.globalsig

/** The box formula [prog] fma: every terminating run of prog ends in a state where fma holds. */
case class Box(override val prog: Prog, override val fma: Expr) extends Expr {
  def typ: Type = globalsig.bool_type
  override def boxp: Boolean = true
  def free: List[Xov] = (prog.free ::: fma.free).distinct
  def variables: List[Xov] = (prog.variables ::: fma.variables).distinct
  override def toString: String = "[" + prog + "] " + exprprinter.print_in(fma, Int.MaxValue)
}
