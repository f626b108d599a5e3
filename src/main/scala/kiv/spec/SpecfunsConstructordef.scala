/*
 * Returns the selector function of each selector of this constructor definition.
 */
package kiv.spec

import kiv.expr._

trait SpecfunsConstructordef {
  self: Constructordef =>

  def freeselectors_constructordef: List[Op] = selectorlist map (_.selectorfct)

}
