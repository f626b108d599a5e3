package kiv.expr

/** The common type of the raw operations (Op) and the numerals (Numint, Numstring). */
abstract class NumOp extends Expr {
  def typ: Type
  override def opp: Boolean = true
  /** A constant (no arguments). */
  /** A partial operation. */
  def partialopp: Boolean = false
  def totalopp: Boolean = !partialopp
  /** The equality of globalsig. */
  def eqopp: Boolean = this == kiv.signature.globalsig.eq_rop
  /** The if-then-else of globalsig. */
  def iteopp: Boolean = this == kiv.signature.globalsig.ite_rop
  def constp: Boolean = !typ.funtypep
  def argtypes: List[Type] = if (typ.funtypep) typ.typelist else Nil
  def targettype: Type = if (typ.funtypep) typ.typ else typ
  /** The occurrence of the operation in a term, instantiated with the type variables themselves. */
  def toInstOp: InstOp
  def free: List[Xov] = Nil
  def variables: List[Xov] = Nil
}
