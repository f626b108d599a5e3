package kiv.spec

import kiv.expr.{Op, Type}

/** What an axiom defines: an operation (DefOp) or the equality of a type (DefEq). Equal if they stand for the same op or type. */
sealed abstract class AnyDefOp

case class DefOp(op: Op) extends AnyDefOp {
  override def toString: String = op.toString
}

case class DefEq(typ: Type) extends AnyDefOp {
  override def toString: String = "= : " + typ
}
