package kiv.lemmabase

/** The lemma base of one instance of a specification, with its recursive definitions. */
case class Instlemmabase(instlbname: String, instlbbase: Lemmabase, instlbrecdefs: List[RecDef])
