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
  def infixp: Boolean = fixity == Infix
  def postfixp: Boolean = fixity == Postfix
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
}
