/*
 * Parallel assignment: every target variable counts as free, as a variable and as assigned.
 */
package kiv.prog

import kiv.expr.Xov

/** The parallel assignment x1 := t1, ..., xn := tn. */
case class Parasg(override val assignlist1: List[Assign]) extends Prog {
  override def parasgp: Boolean = true
  /**
   * Rasg has no term and its term selector fails, so rasgp is checked before the term is read.
   */
  def free: List[Xov] = assignlist1.flatMap(a => a.vari :: (if (a.rasgp) Nil else a.term.free)).distinct
  def variables: List[Xov] = assignlist1.flatMap(a => a.vari :: (if (a.rasgp) Nil else a.term.variables)).distinct
  def asgvars: List[Xov] = assignlist1.map(_.vari).distinct
  override def toString: String = assignlist1.mkString(", ")
}
