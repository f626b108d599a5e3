package kiv.util

/**
 * The key under which rules and strategies are indexed: the top operator of the expressions they
 * apply to. A rule whose pattern is a bare metavariable has the key hashval_any.
 */
case class Hashval(hashsym: Symbol)

object Hashval {
  def hashval_box(): Hashval = Hashval(Symbol("[]"))
  def hashval_dia(): Hashval = Hashval(Symbol("<>"))
  def hashval_sdia(): Hashval = Hashval(Symbol("<||>"))
  def hashval_any(): Hashval = Hashval(Symbol("_"))
}
