package kiv.expr

import kiv.util.basicfuns.fail

/** The application fct(termlist). Its type is the result type of fct's function type. */
case class Ap(override val fct: Expr, override val termlist: List[Expr]) extends Expr {
  val typ: Type = if (fct.typ.funtypep) fct.typ.typ else fail()
  override def app: Boolean = true
  def free: List[Xov] = (fct.free ::: termlist.flatMap(_.free)).distinct
  def variables: List[Xov] = (fct.variables ::: termlist.flatMap(_.variables)).distinct
  override def toString: String = exprprinter.print_ap(this)
}
