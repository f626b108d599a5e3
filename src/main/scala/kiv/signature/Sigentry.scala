package kiv.signature

/** An entry of a signature (a variable, an operation or a procedure), known by its symbol. */
trait Sigentry {
  def entrysym: Symbol
}
