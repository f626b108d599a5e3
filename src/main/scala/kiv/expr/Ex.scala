/*
 * Existential quantification as a boolean expression, printed as ∃ with the bound variables before
 * the body.
 */
package kiv.expr

import kiv.signature.globalsig

/** The existential quantification ∃ vl. fma. */
case class Ex(override val vl: List[Xov], override val fma: Expr) extends Expr {
  def typ: Type = globalsig.bool_type
  override def exp: Boolean = true
  def free: List[Xov] = fma.free.filterNot(vl.contains)
  /**
   * Bound variables come first, then the body's, with repeats removed by distinct.
   */
  def variables: List[Xov] = (vl ::: fma.variables).distinct
  override def toString: String = "∃ " + vl.mkString(", ") + ". " + fma
}
