package kiv.spec

import kiv.expr.{NumOp, Op}
import kiv.module.Anexpr

/** The renaming of the operation op to renop (an operation or a numeral). */
case class Opren(op: Op, renop: NumOp, symcomment: String, rencomment: String) extends Symren {
  def symrentosymmap: Symmap = Opmap(op, List(Anexpr(renop.toInstOp)), rencomment)
  override def toString: String = op + " → " + renop
}

object Opren {
  def apply(op: Op, renop: NumOp, rencomment: String): Opren = Opren(op, renop, "", rencomment)
}
