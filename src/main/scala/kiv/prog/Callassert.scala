/*
 * Defines a name-only assertion that reports itself as a contract assertion and hands its
 * preparation to the Prepenv.
 */
package kiv.prog

import kiv.printer._
 
case class Callassert(override val name: String) extends Assertion {
  override def contractassertp : Boolean = true
  override def prep(container : Any, pos : Int, pe : Prepenv) : Prepobj = pe.prep_callassert (container, pos, this)
}
