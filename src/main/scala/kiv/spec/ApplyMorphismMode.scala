/*
 * Applies a morphism to the three parameter type lists of a mode. If every list comes back from
 * smapcar as the same reference, the original mode is kept; otherwise a new Mode is built.
 */
package kiv.spec

import kiv.expr.Type
import kiv.prog.Mode
import kiv.util.primitive.smapcar

trait ApplyMorphismMode { this:Mode =>

  def ap_morphism (morphism:Morphism):Mode = {
    val renmvaluepms = smapcar((so:Type) => so.ap_morphism(morphism), this.mvalueparams)
    val renmvarpms = smapcar((so:Type) => so.ap_morphism(morphism), this.mvarparams)
    val renmoutpms = smapcar((so:Type) => so.ap_morphism(morphism), this.moutparams)
    if ((this.mvalueparams eq renmvaluepms) &&
      (this.mvarparams eq renmvarpms) &&
      (this.moutparams eq renmoutpms)) this
    else Mode(renmvaluepms,renmvarpms,renmoutpms)
  }

}
