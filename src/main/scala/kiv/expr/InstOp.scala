package kiv.expr

/**
 * An occurrence of the raw operation rawop in a term. inst is its type instance: the type
 * variables of rawop's type (first) and the types put for them (second).
 */
case class InstOp(override val rawop: Op, inst: (List[Type], List[Type])) extends Expr {
  val typ: Type = rawop.typ.subst_type(inst._1, inst._2)
  override def opp: Boolean = true
  override def instopp: Boolean = true
  override def numeralp: Boolean = rawop.numeralp
  override def numintp: Boolean = rawop.numintp
  override def numstringp: Boolean = rawop.numstringp
  override def opsym: Symbol = rawop.opsym
  override def numstring: String = rawop.numstring
  def free: List[Xov] = Nil
  def variables: List[Xov] = Nil
  override def toString: String =
    if (Expr.typvlichausblenden || inst._2.isEmpty) rawop.toString else rawop.toString + inst._2.mkString("[", ", ", "]")

  /** The operation under the mapping (see Op.ap_hmap_op), Skip if no program is needed; new variables avoid gvars and avars. */
  def apply_mapping(map: kiv.spec.Mapping, gvars: List[Xov], avars: List[Xov]): (kiv.prog.Prog, List[Expr]) = {
    val (prog, exprs) = rawop.ap_hmap_op(map.toHashMap, gvars ::: avars)
    (prog.getOrElse(kiv.prog.Skip), exprs)
  }
}
