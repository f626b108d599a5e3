package kiv.lemmabase

import kiv.spec.SpecsFctInstlemmabaseList

/** The lemma bases of the instances of a specification, in order. */
class InstlemmabaseList(val instlemmabaselist: List[Instlemmabase]) extends SpecsFctInstlemmabaseList

object InstlemmabaseList {
  implicit def toInstlemmabaseList(l: List[Instlemmabase]): InstlemmabaseList = new InstlemmabaseList(l)
}
