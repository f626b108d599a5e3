package kiv.parser

import kiv.util.basicfuns.fail

/** A parsed symbol (Asym), string literal (Astring) or numeral (Anint): the target of a renaming or map. */
abstract class SymOrStringOrInt {
  def anintp: Boolean = false
  def astringp: Boolean = false
  def thesym: Symbol = fail()
  def thestring: String = fail()
  def theint: Int = fail()
}

case class Asym(override val thesym: Symbol) extends SymOrStringOrInt {
  override def toString: String = thesym.name
}

case class Astring(override val thestring: String) extends SymOrStringOrInt {
  override def astringp: Boolean = true
  override def toString: String = "\"" + thestring + "\""
}

case class Anint(override val theint: Int) extends SymOrStringOrInt {
  override def anintp: Boolean = true
  override def toString: String = theint.toString
}
