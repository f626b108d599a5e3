package kiv.expr

object free {
  /** The free variables of all the expressions, without duplicates. */
  def free_exprlist(es: List[Expr]): List[Xov] = es.flatMap(_.free).distinct
}
