/*
 * Applies a morphism to each procedure declaration of a Pdl and rebuilds the Pdl with mkpdl.
 */
package kiv.spec

import kiv.prog.{Pdl, Procdecl}
import kiv.prog.procpdlconstrs.mkpdl
import kiv.util.primitive.smapcar

trait ApplyMorphismPdl { this:Pdl =>
  def ap_morphism(morphism:Morphism):Pdl =
    mkpdl(smapcar((procdecl:Procdecl) => procdecl.ap_morphism(morphism), this.procdecllist1))

}
