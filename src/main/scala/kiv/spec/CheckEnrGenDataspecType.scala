/*
 * Descends through typ while funtypep holds and returns the first non-function type.
 */
package kiv.spec

import kiv.expr._

trait CheckEnrGenDataspecType {self: Type  =>
             def tarsort_type  : Type = if(funtypep) typ.tarsort_type  else this 
}
