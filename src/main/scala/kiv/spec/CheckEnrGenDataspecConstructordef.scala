/*
 * Collects the target types of this constructor's selectors into one list, adjoining each in turn.
 */
package kiv.spec

import kiv.util._
import kiv.expr._

trait CheckEnrGenDataspecConstructordef {self: Constructordef  =>
             def selectorsorts_of_constrdef : List[Type] = 
               selectorlist.foldLeft(List[Type]())(
                 (a:List[Type], b:Selector) => primitive.adjoin(b.selectorfct.targettype, a))
}
