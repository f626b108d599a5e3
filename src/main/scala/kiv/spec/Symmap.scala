package kiv.spec

/** One entry of an instantiation mapping (a sort, an operation, a variable or a procedure mapped). */
abstract class Symmap {
  def sortmapp: Boolean = false
  def opmapp: Boolean = false
  def procmapp: Boolean = false
}
