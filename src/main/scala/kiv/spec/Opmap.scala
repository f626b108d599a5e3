package kiv.spec

import kiv.expr.Op
import kiv.module.Exprorproc

/** The operation op mapped to expressions (one for each type its type maps to) or to a procedure. */
case class Opmap(op: Op, override val mapexprorproclist: List[Exprorproc], mapcomment: String) extends Symmap {
  override def opmapp: Boolean = true
  override def toString: String = op + " → " + mapexprorproclist.mkString(", ")
}
