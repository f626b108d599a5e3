package kiv.signature

import kiv.expr._

/**
 * A signature: sorts, total operations, procedures, variables and partial operations. The
 * procedures are signature entries (kiv.prog.AnyProc).
 */
case class Signature(sortlist: List[TyCo], oplist: List[NumOp], proclist: List[Sigentry], varlist: List[Xov], poplist: List[NumOp]) {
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
}

object Signature {
  val empty_signature: Signature = Signature(Nil, Nil, Nil, Nil, Nil)
}
