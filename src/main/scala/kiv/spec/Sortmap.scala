package kiv.spec

import kiv.expr.{Expr, Type}

/** The sort sort mapped to the tuple of types maptypelist, with the restriction and equality formulas. */
case class Sortmap(sort: Type, override val maptypelist: List[Type], restriction: Expr, eqexpr: Expr, mapcomment: String)
  extends Symmap {
  override def sortmapp: Boolean = true
  override def toString: String = sort + " → " + maptypelist.mkString(", ")
}
