/*
 * Empty program: it has no variables of any kind and prints as skip.
 */
package kiv.prog

import kiv.expr.Xov

/** The program that does nothing. */
case object Skip extends Prog {
  override def skipp: Boolean = true
  def free: List[Xov] = Nil
  def variables: List[Xov] = Nil
  def asgvars: List[Xov] = Nil
  override def toString: String = "skip"
}
