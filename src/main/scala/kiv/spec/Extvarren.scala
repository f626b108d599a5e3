package kiv.spec

import kiv.expr.Xov

/** The extended renaming of the variable vari to the variables renvarlist. */
case class Extvarren(renvarlist: List[Xov], vari: Xov, rencomment: String) extends Symren {
  override def extvarrenp: Boolean = true
  def symrentosymmap: Symmap = Varmap(vari, renvarlist, rencomment)
  override def toString: String = vari + " → " + renvarlist.mkString(", ")
}

object Extvarren {
  def apply(vari: Xov, renvarlist: List[Xov], rencomment: String): Extvarren = new Extvarren(renvarlist, vari, rencomment)
}
