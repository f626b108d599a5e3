package kiv.spec

import kiv.expr.Type
import kiv.signature.globalsig.true_op

/** The renaming of the sort sort to the type rensort, with the comments of the symbol and of the renaming. */
case class Sortren(sort: Type, rensort: Type, symcomment: String, rencomment: String) extends Symren {
  def symrentosymmap: Symmap = sortrentosortmap
  /** The renaming as the sort map sort -> rensort. */
  def sortrentosortmap: Sortmap = Sortmap(sort, List(rensort), true_op, true_op, rencomment)
  override def toString: String = sort + " → " + rensort
}

object Sortren {
  def apply(sort: Type, rensort: Type, rencomment: String): Sortren = Sortren(sort, rensort, "", rencomment)
}
