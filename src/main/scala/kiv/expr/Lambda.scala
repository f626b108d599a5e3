package kiv.expr

/** The lambda abstraction λ vl. lambdaexpr; its type is the function type from vl's types to the body's. */
case class Lambda(override val vl: List[Xov], override val lambdaexpr: Expr) extends Expr {
  val typ: Type = Funtype(vl.map(_.typ), lambdaexpr.typ)
  override def lambdap: Boolean = true
  def free: List[Xov] = lambdaexpr.free.filterNot(vl.contains)
  def variables: List[Xov] = (vl ::: lambdaexpr.variables).distinct
  override def toString: String = "λ " + vl.mkString(", ") + ". " + lambdaexpr
}
