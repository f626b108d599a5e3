/*
 * Mixed into a selector, this builds the matching update operation from a cached op, typed from
 * the selector's argument and result sorts.
 */
package kiv.spec

import kiv.basic.Usererror
import kiv.expr._
import kiv.expr.opxovconstrs.makecachedop
import kiv.printer.prettyprint.lformat
import kiv.signature.globalsig.mkfuntype
import kiv.util.basicfuns

import basicfuns._

trait DataspecfunsSelector { self: Selector =>
  // the update operation of a selector is named "<selector>:="
  def selectorsetfct : Op = {val selop = selectorfct;
	       val seltype = selop.typ;
	       // The first argument sort is both the update's first argument and its result, so a
	       // selector of type rec → nat gives an update of type rec × nat → rec.
	       val updrestype = seltype.typelist.head;
	       // When the lookup gives no op, the fallback block raises a user error naming the
	       // selector.
	       orl(makecachedop(Symbol(selop.opsym.name + ":="), mkfuntype(List(updrestype, seltype.typ), updrestype)))
	         { throw Usererror(List(lformat("get-selectorfct: No update op for ~A", selop)))}
  }


}
