package kiv.expr

import kiv.signature.Sigentry

/**
 * An operation of a signature: name, type, parser priority (0 for none) and fixity. A partial
 * operation has partialp set; an infix operation declared `left' associates to the left (leftp).
 * Two operations are equal if they have the same class, name and type.
 */
class Op(override val opsym: Symbol, val typ: Type, val prioint: Int = 0, val fixity: Fixity = Nofix, val partialp: Boolean = false,
         val leftp: Boolean = false)
  extends NumOp with Sigentry with Ordered[Op] {
  def entrysym: Symbol = opsym
  override def rawop: Op = this
  override def partialopp: Boolean = partialp
  def toInstOp: InstOp = { val tvs = typ.tyovs_of_type; InstOp(this, (tvs, tvs)) }
  /** Orders operations by name, then by printed type. */
  def compare(that: Op): Int = {
    val c = opsym.name.compareTo(that.opsym.name)
    if (c != 0) c else typ.toString.compareTo(that.typ.toString)
  }
  override def equals(o: Any): Boolean = o match {
    case op: Op => (op eq this) || (op.getClass == getClass && op.opsym == opsym && op.typ == typ)
    case _ => false
  }
  override def hashCode: Int = opsym.hashCode * 31 + typ.hashCode
  override def toString: String = opsym.name

  /** The operation's renaming in the morphism, else the operation with its type renamed (itself if that does not change). */
  def ap_morphism_op(mo: kiv.spec.Morphism): Op =
    mo.symrenlist.collectFirst { case kiv.spec.Opren(op, renop, _, _) if op == this => renop.rawop }.getOrElse {
      val rentyp = typ.ap_morphism(mo)
      if (rentyp eq typ) this else new Op(opsym, rentyp, prioint, fixity, partialp, leftp)
    }

  /**
   * The operation under the entries hm of a mapping (Mapping.toHashMap): an operation mapped to
   * expressions gives no program and those expressions; one mapped to a procedure gives the call
   * of the procedure with new value variables for its (mapped) arguments and new out variables,
   * not in forbidden, for its results, and those out variables; any other operation gives its
   * occurrences with each of the types its type maps to.
   */
  def ap_hmap_op(hm: Map[AnyRef, kiv.spec.Symmap], forbidden: List[Xov] = Nil): (Option[kiv.prog.Prog], List[Expr]) = {
    lazy val sortmaps = hm.values.collect { case sm: kiv.spec.Sortmap => sm }.toList
    hm.get(this) match {
      case Some(kiv.spec.Opmap(_, eps, _)) if eps.forall(_.isexprp) => (None, eps.map(_.expr))
      case Some(kiv.spec.Opmap(_, List(kiv.module.Aproc(proc)), _)) =>
        def newvars(types: List[Type], bad: List[Xov]): List[Xov] =
          types.foldLeft(List[Xov]())((res, ty) => res :+ kiv.signature.defnewsig.newxov("x", ty, false, bad ::: res))
        val valvars = newvars(argtypes.flatMap(_.ap_mapping(sortmaps)), forbidden)
        val outvars = newvars(targettype.ap_mapping(sortmaps), forbidden ::: valvars)
        (Some(kiv.prog.Call(proc, kiv.prog.Apl(valvars, Nil, outvars))), outvars)
      case _ => (None, typ.ap_mapping(sortmaps).map(t =>
        if (t eq typ) toInstOp else new Op(opsym, t, prioint, fixity, partialp, leftp).toInstOp))
    }
  }

  /** The arguments with the nested applications of this operation flattened: f(f(a, b), c) gives a, b, c. */
  def flatten_op(args: List[Expr]): List[Expr] =
    args.flatMap(a => if (a.app && a.fct.opp && a.fct.rawop == this) flatten_op(a.termlist) else List(a))
}
