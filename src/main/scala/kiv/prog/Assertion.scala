package kiv.prog

import kiv.instantiation.Substlist
import kiv.util.KivType
import kiv.util.basicfuns.fail

/**
 * An assertion in a program: a call assertion (Callassert) names it only; a contract assertion
 * (Contractassert) names the lemma, its specification and instance, and the substitution for it.
 */
abstract class Assertion extends KivType {
  def name: String
  def specname: Option[String] = None
  def instname: Option[String] = None
  def lemmaname: String = fail()
  def subst: Substlist = fail()
  def contractassertp: Boolean = false
}
