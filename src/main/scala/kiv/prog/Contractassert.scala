/*
 * Defines a named contract assertion carrying optional spec and instance names, a lemma name and a
 * substitution list.
 */
package kiv.prog

import kiv.instantiation._
import kiv.printer._
 
case class Contractassert(override val name: String, override val specname: Option[String], override val instname: Option[String], override val lemmaname: String, override val subst: Substlist)
    extends Assertion {
  override def contractassertp : Boolean = true
  /**
   * Preparation goes through the Prepenv's contractassert handler, passing container and position
   * on unchanged.
   */
  override def prep(container : Any, pos : Int, pe : Prepenv) : Prepobj = pe.prep_contractassert (container, pos, this)
}
