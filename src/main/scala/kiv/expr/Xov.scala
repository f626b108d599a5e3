package kiv.expr

import kiv.signature.Sigentry

/**
 * A variable with its name and type. A flexible variable may change its value from state to state,
 * a static one may not. primes is 0 for x, 1 for the primed x' and 2 for the double primed x''.
 */
case class Xov(xovsym: Symbol, typ: Type, flexiblep: Boolean = false, primes: Int = 0) extends Expr with Sigentry {
  def entrysym: Symbol = xovsym
  override def xovp: Boolean = true
  override def statxovp: Boolean = !flexiblep
  override def dynxovp: Boolean = flexiblep
  override def primep: Boolean = primes == 1
  override def dprimep: Boolean = primes == 2
  /** The variable itself without primes. */
  def unprimed: Xov = if (primes == 0) this else copy(primes = 0)
  def primed: Xov = copy(primes = 1)
  def free: List[Xov] = List(this)
  def variables: List[Xov] = List(this)
  override def toString: String = xovsym.name + ("'" * primes)

  /** The variable's renaming in the morphism (primed as the variable), else the variable with its type renamed. */
  def ap_morphism_xov(mo: kiv.spec.Morphism): Xov =
    mo.symrenlist.collectFirst { case kiv.spec.Varren(x, renvar, _) if x == unprimed => renvar.copy(primes = primes) }.getOrElse {
      val rentyp = typ.ap_morphism(mo)
      if (rentyp eq typ) this else copy(typ = rentyp)
    }
}
