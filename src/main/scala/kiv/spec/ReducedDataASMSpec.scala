/*
 * Wraps the reduced data ASM specification reduceddataasm, along with the parameter and
 * whole-specification signature, axioms and declarations supplied by the caller. Every other Spec
 * part, such as speclist, throws a Typeerror when asked.
 */
package kiv.spec

import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.signature.Signature

/** A reduced data ASM specification; its structure is that of reduceddataasm. */
case class ReducedDataASMSpec(reduceddataasm: Spec,
                              override val speccomment: String,
                              override val specparamsignature: Signature,
                              override val specparamaxioms: List[Seq],
                              override val specparamdecls: List[Anydeclaration],
                              override val specsignature: Signature,
                              override val specaxioms: List[Seq],
                              override val specdecls: List[Anydeclaration]) extends Spec {
  override def reduceddataasmspecp = true
}
