package kiv.expr

/** An integer numeral of a numeral type (nat or int). */
class Numint(val numint: Int, typ: Type) extends Op(Symbol(numint.toString), typ) {
  override def numeralp: Boolean = true
  override def numintp: Boolean = true
  override def toInstOp: InstOp = InstOp(this, (Nil, Nil))
}
