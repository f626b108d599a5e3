package kiv.spec

import kiv.expr.Xov

/** The renaming of the variable vari to renvar. */
case class Varren(vari: Xov, renvar: Xov, rencomment: String) extends Symren {
  def symrentosymmap: Symmap = Varmap(vari, List(renvar), rencomment)
  override def toString: String = vari + " → " + renvar
}
