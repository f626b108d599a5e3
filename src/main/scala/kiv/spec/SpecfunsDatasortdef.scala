/*
 * Gathers the selector functions of every constructor definition of this datasort through
 * detnunionmap.
 */
package kiv.spec

import kiv.expr._
import kiv.util.primitive._

trait SpecfunsDatasortdef {
  self: Datasortdef =>

  def freeselectors_alldatasortdef: List[Op] =
    detnunionmap((cdef: Constructordef) => cdef.freeselectors_constructordef, constructordeflist)

}
