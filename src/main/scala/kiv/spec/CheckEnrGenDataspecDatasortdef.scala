/*
 * Gathers selector target types over all constructor definitions of this sort, merging each list
 * with detunion.
 */
package kiv.spec

import kiv.util._
import kiv.expr._

trait CheckEnrGenDataspecDatasortdef {self: Datasortdef  =>
             def selectorsorts_of_datasortdef : List[Type] =
               constructordeflist.foldLeft(List[Type]())(
                 (a:List[Type], b:Constructordef) => primitive.detunion(a, b.selectorsorts_of_constrdef))
}
