package kiv.expr

/** A string or character literal of type string or char. */
class Numstring(override val numstring: String, typ: Type) extends Op(Symbol(numstring), typ) {
  override def numeralp: Boolean = true
  override def numstringp: Boolean = true
  override def toInstOp: InstOp = InstOp(this, (Nil, Nil))
  override def toString: String = "\"" + numstring + "\""
}
