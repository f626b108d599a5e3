/*
 * Holds the reduction of the data ASM specification dataasm, along with the parameter and
 * whole-specification signature, axioms and declarations, which the caller supplies ready-made.
 * Parts not overridden here, such as speclist or csignature, throw Spec's Typeerror.
 */
package kiv.spec

import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.signature.Signature

/** The reduction of a data ASM specification dataasm; its structure is that of dataasm. */
case class DataASMReductionSpec(dataasm: Spec,
                                override val speccomment: String,
                                override val specparamsignature: Signature,
                                override val specparamaxioms: List[Seq],
                                override val specparamdecls: List[Anydeclaration],
                                override val specsignature: Signature,
                                override val specaxioms: List[Seq],
                                override val specdecls: List[Anydeclaration]) extends Spec {
  override def dataasmreductionspecp = true
}
