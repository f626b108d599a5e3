package kiv.prog

import kiv.expr.Xov
import kiv.signature.Sigentry

/** The call of the procedure proc with the actual parameters apl. It may assign its var and out parameters. */
case class Call(override val proc: AnyProc, override val apl: Apl) extends Prog {
  override def callp: Boolean = true
  def free: List[Xov] = apl.free
  def variables: List[Xov] = apl.variables
  def asgvars: List[Xov] = (apl.avarparams ::: apl.aoutparams).flatMap(_.free).distinct
  override def toString: String = proc.entrysym.name + apl
}
