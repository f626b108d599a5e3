package kiv.mvmatch

/**
 * A pattern for objects of type A. patmatch matches an object and adds the bindings of the
 * pattern's metavariables to mt (it fails if the object does not match or contradicts mt); inst
 * builds the object that the bindings in mt give (it fails if a metavariable is unbound).
 */
trait PatObj[A] {
  def patmatch(obj: A, mt: List[PatMatch]): List[PatMatch]
  def inst(mt: List[PatMatch]): A
}
