package kiv.prog

import kiv.expr.Xov

/** The program that never terminates. */
case object Abort extends Prog {
  def free: List[Xov] = Nil
  def variables: List[Xov] = Nil
  def asgvars: List[Xov] = Nil
  override def toString: String = "abort"
}
