/*
 * Sequential composition: each variable list joins those of both parts, keeping first occurrences,
 * and the program prints as p1; p2.
 */
package kiv.prog

import kiv.expr.Xov

/** The sequential composition prog1; prog2. */
case class Comp(override val prog1: Prog, override val prog2: Prog) extends Prog {
  override def compp: Boolean = true
  def free: List[Xov] = (prog1.free ::: prog2.free).distinct
  def variables: List[Xov] = (prog1.variables ::: prog2.variables).distinct
  def asgvars: List[Xov] = (prog1.asgvars ::: prog2.asgvars).distinct
  override def toString: String = prog1 + "; " + prog2
}
