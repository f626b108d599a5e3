/*
 * Applies substitutions, lists of variable and expression pairs, to expressions, and composes
 * them.
 */
package kiv.instantiation

import kiv.expr.Xov
import kiv.expr.Expr
import kiv.util.basicfuns.orl
import kiv.util.listfct.assocsnd

object unify {
  def bindingof (v: Xov, su : List[(Xov, Expr)]) : Expr = orl(assocsnd(v, su), v)

  def applysu (su: List[(Xov,Expr)], e1 : Expr) : Expr =
    // Only variables and applications change; an application is rebuilt from its substituted
    // function and arguments, and anything else is kept as is.
    if(e1.xovp) bindingof(e1.asInstanceOf[Xov], su)
    else if(e1.app) kiv.expr.exprconstrs.mkap(applysu(su, e1.fct), applysul(su, e1.termlist))
    else e1

  def applysul(su: List[(Xov, Expr)], el: List[Expr]): List[Expr] = el.map ((e1: Expr) => applysu(su, e1))

  /**
   * EFFECTS: compose two substitutions
   */
  def compose(su1: List[(Xov, Expr)], su2: List[(Xov, Expr)]): List[(Xov, Expr)] =
    // The pairs of su1 stay first, and each right side of su2 gets su1 applied.
    su1 ::: su2.map( (pa: (Xov, Expr)) => (pa._1, applysu(su1, pa._2)) )

  /**
   * EFFECTS: check if Xov v occurs in Expr e.
   */
  def occurs(v: Xov, e: Expr): Boolean = e.free contains v
}
