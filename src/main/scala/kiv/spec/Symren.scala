package kiv.spec

/** One renaming of a morphism (a sort, an operation, a procedure or a variable renamed). */
abstract class Symren extends MorphismConstrsSymren with SpecsFctSymren {
  /** An extended renaming (one variable or operation to several): not allowed in a morphism. */
  def extvarrenp: Boolean = false
  def extoprenp: Boolean = false
  /** The renaming as the map entry of a mapping. */
  def symrentosymmap: Symmap
}
