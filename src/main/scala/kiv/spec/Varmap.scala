package kiv.spec

import kiv.expr.Xov

/** The variable vari mapped to the variables mapvarlist (one for each type its type maps to). */
case class Varmap(vari: Xov, override val mapvarlist: List[Xov], mapcomment: String) extends Symmap {
  override def toString: String = vari + " → " + mapvarlist.mkString(", ")
}
