/*
 * Builds a generator, passing constp or numeralp operations apart from all other pregen
 * operations.
 */
package kiv.spec

import kiv.parser._

trait CheckEnrGenDataspecPregen {self: PreGen  =>
             def pregentogen = checkenrgendataspec.mkgen(pregensortlist,pregenoplist.filter(x => x.constp || x.numeralp),pregenoplist.filterNot(x => x.constp || x.numeralp),prefreep)
}
