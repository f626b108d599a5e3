package kiv.expr

import kiv.signature.Currentsig

/** Functions on expressions: the connectives and equations, and the symbols used. */
object exprfuns {
  def mkeq(t1: Expr, t2: Expr): Expr = FormulaPattern.Eq(t1, t2)
  def mkneg(phi: Expr): Expr = FormulaPattern.Neg(phi)
  def mkcon(phi: Expr, psi: Expr): Expr = FormulaPattern.Con(phi, psi)
  def mkdis(phi: Expr, psi: Expr): Expr = FormulaPattern.Dis(phi, psi)

  /** The sorts, raw operations and variables (free and bound) the expressions use. */
  def currentsig_of_exprs(es: List[Expr]): Currentsig = {
    val ops = es.flatMap(_.ops_of_expr).distinct
    val vars = es.flatMap(_.variables).distinct
    val sorts = (ops.flatMap(_.typ.sorts_of_type) ::: vars.flatMap(_.typ.sorts_of_type)).distinct
    Currentsig(sorts, ops.filter(_.totalopp), Nil, vars, ops.filter(_.partialopp))
  }
}
