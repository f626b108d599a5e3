package kiv.instantiation

import kiv.expr.{Expr, Xov}

/** A substitution as two parallel lists: the variables and the terms put for them. */
case class Substlist(suvarlist: List[Xov], sutermlist: List[Expr]) {
  /** The same substitution, whatever the order of its pairs. */
  def equal_substlp(other: Substlist): Boolean =
    findsubstsbasic.equal_substl_h(suvarlist, sutermlist, other.suvarlist, other.sutermlist)
}
