package kiv.signature

import kiv.expr._
import kiv.prog.AnyProc

/**
 * A signature: sorts, total operations, procedures, variables and partial operations. The
 * procedures are signature entries (kiv.prog.AnyProc).
 */
case class Signature(sortlist: List[TyCo], oplist: List[NumOp], proclist: List[AnyProc], varlist: List[Xov], poplist: List[NumOp])
  extends kiv.spec.CheckEnrGenDataspecSignature {
  private def ops: List[Op] = oplist.collect { case op: Op => op }
  /** The constants among the operations. */
  def constlist: List[Op] = ops.filter(_.constp)
  /** The functions (non-constant operations whose result is no bool). */
  def fctlist: List[Op] = ops.filter(op => !op.constp && op.typ.typ != globalsig.bool_type)
  /** The predicates (non-constant operations whose result is bool). */
  def prdlist: List[Op] = ops.filter(op => !op.constp && op.typ.typ == globalsig.bool_type)

  def toCurrentsig: Currentsig = Currentsig(sortlist, oplist, proclist, varlist, poplist)

  /** The entry-wise union (no duplicates). */
  def signature_union(sig: Signature): Signature =
    Signature((sortlist ::: sig.sortlist).distinct, (oplist ::: sig.oplist).distinct, (proclist ::: sig.proclist).distinct,
      (varlist ::: sig.varlist).distinct, (poplist ::: sig.poplist).distinct)

  // ---- set operations and checks of specifications
  /** The entry-wise union, as signature_union. */
  def rawsignature_union(sig: Signature): Signature = signature_union(sig)

  /** The entries that are not entries of sig. */
  def rawsignature_difference(sig: Signature): Signature =
    Signature(sortlist.filterNot(sig.sortlist.contains), oplist.filterNot(sig.oplist.contains), proclist.filterNot(sig.proclist.contains),
      varlist.filterNot(sig.varlist.contains), poplist.filterNot(sig.poplist.contains))

  /** Without the entries that every signature keeps: the predefined sorts and operations (numerals included). */
  def remove_kept_signature: Signature =
    Signature(sortlist.filterNot(globalsig.predef_sorts.contains), oplist.filterNot(globalsig.is_predef_op), proclist, varlist,
      poplist.filterNot(globalsig.is_predef_op))

  /** The symbols of all entries, without duplicates. */
  def sigsyms: List[Symbol] =
    (sortlist.map(_.sortsym) ::: oplist.map(_.opsym) ::: proclist.map(_.entrysym) ::: varlist.map(_.xovsym) ::: poplist.map(_.opsym)).distinct

  /** The entries whose symbol is not in syms. */
  def sigsym_difference(syms: List[Symbol]): Signature =
    Signature(sortlist.filterNot(s => syms.contains(s.sortsym)), oplist.filterNot(o => syms.contains(o.opsym)),
      proclist.filterNot(p => syms.contains(p.entrysym)), varlist.filterNot(x => syms.contains(x.xovsym)),
      poplist.filterNot(o => syms.contains(o.opsym)))

  /** The sorts, and the argument and result types of the operations, without duplicates. */
  def sigtypes_of_sig: List[Type] =
    (sortlist ::: (oplist ::: poplist).flatMap(op => op.argtypes :+ op.targettype)).distinct

  /**
   * The conflicts of the signature: the sorts that operations or variables use but the signature
   * does not declare (with predefsortsp, the predefined sorts count as declared); the symbols
   * declared as entries of different kinds, or as variables of different types; and the symbols
   * of operations that cannot be overloaded, because two of them have the same argument types or
   * their priorities differ.
   */
  def signature_confls(predefsortsp: Boolean): (List[Symbol], (List[Symbol], List[(Symbol, List[Op])])) = {
    val declared = if (predefsortsp) sortlist ::: globalsig.predef_sorts else sortlist
    val used = ((oplist ::: poplist).map(_.typ) ::: varlist.map(_.typ)).flatMap(_.sorts_of_type).distinct
    val xsyms = used.filterNot(declared.contains).map(_.sortsym)
    val allops = (oplist ::: poplist).collect { case op: Op => op }.distinct
    val kinds = (allops.map(op => (op.opsym, "op")) ::: varlist.map(x => (x.xovsym, "var " + x.typ)) :::
      proclist.map(p => (p.entrysym, "proc"))).distinct
    val syms = kinds.groupBy(_._1).collect { case (sym, ks) if ks.length > 1 => sym }.toList
    val symops = allops.groupBy(_.opsym).toList.collect {
      case (sym, ops) if ops.length > 1 &&
        (ops.map(_.argtypes).distinct.length < ops.length || ops.map(_.prioint).distinct.length > 1) => (sym, ops)
    }
    (xsyms, (syms, symops))
  }

  /** The signature without its partial operations. */
  def nopartialops_signature: Signature = Signature(sortlist, oplist, proclist, varlist, Nil)

}

object Signature {
  val empty_signature: Signature = Signature(Nil, Nil, Nil, Nil, Nil)
}
