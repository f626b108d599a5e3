package kiv.lemmabase

import kiv.expr.{NumOp, Op}
import kiv.util.primitive.detunion

/** The heuristic info of a lemma base: order predicates, size functions and constructors. */
case class Extralemmabase(prdslot: List[Op], sizeslot: List[Op], constrslot: List[NumOp]) {
  /** Slot by slot, this info's entries followed by those of other that it lacks. */
  def union_specheuinfo(other: Extralemmabase): Extralemmabase =
    Extralemmabase(detunion(prdslot, other.prdslot), detunion(sizeslot, other.sizeslot),
                   detunion(constrslot, other.constrslot))
}

object Extralemmabase {
  val empty_specheuinfo: Extralemmabase = Extralemmabase(Nil, Nil, Nil)
}
