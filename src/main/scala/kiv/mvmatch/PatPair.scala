package kiv.mvmatch

/** A pair of patterns; it matches and instantiates pairs componentwise. */
case class PatPair[A, B](patfst: PatObj[A], patsnd: PatObj[B]) extends PatObj[(A, B)] {
  def patmatch(obj: (A, B), mt: List[PatMatch]): List[PatMatch] = patsnd.patmatch(obj._2, patfst.patmatch(obj._1, mt))
  def inst(mt: List[PatMatch]): (A, B) = (patfst.inst(mt), patsnd.inst(mt))
}

object PatPair {
  def toPatPair[A, B](p: (PatObj[A], PatObj[B])): PatPair[A, B] = PatPair(p._1, p._2)
}
