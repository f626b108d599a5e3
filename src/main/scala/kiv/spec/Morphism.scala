package kiv.spec

/** A signature morphism, given by its symbol renamings. */
case class Morphism(symrenlist: List[Symren])
