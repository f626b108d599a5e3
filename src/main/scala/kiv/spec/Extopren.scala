package kiv.spec

import kiv.expr.{NumOp, Op}
import kiv.module.Anexpr

/** The extended renaming of the operation op to the operations renoplist (one for each type op's type maps to). */
case class Extopren(renoplist: List[NumOp], op: Op, rencomment: String) extends Symren {
  override def extoprenp: Boolean = true
  def symrentosymmap: Symmap = Opmap(op, renoplist.map(renop => Anexpr(renop.toInstOp)), rencomment)
  override def toString: String = op + " → " + renoplist.mkString(", ")
}

object Extopren {
  def apply(op: Op, renoplist: List[NumOp], rencomment: String): Extopren = new Extopren(renoplist, op, rencomment)
}
