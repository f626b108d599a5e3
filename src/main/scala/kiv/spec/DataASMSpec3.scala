/*
 * A data ASM specification. It keeps the used specifications, its own signature, its state
 * variables and its procedure declarations, alongside precomputed parameter and
 * whole-specification signature, axioms and declarations, none of which it derives or checks
 * itself. Parts it does not override, such as cgenlist or axiomlist, throw Spec's Typeerror.
 */
package kiv.spec

import kiv.expr.Xov
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.signature.{Csignature, Signature}

/**
 * A data ASM specification: the specifications it uses, its own signature, its state
 * variables and its procedure declarations.
 */
case class DataASMSpec3(override val speclist: List[Spec],
                        override val csignature: Csignature,
                        override val statevarlist: List[Xov],
                        override val decllist: List[Anydeclaration],
                        override val speccomment: String,
                        override val specparamsignature: Signature,
                        override val specparamaxioms: List[Seq],
                        override val specparamdecls: List[Anydeclaration],
                        override val specsignature: Signature,
                        override val specaxioms: List[Seq],
                        override val specdecls: List[Anydeclaration]) extends Spec {
  override def dataasmspecp = true
  /**
   * Printing goes to the environment's prep_dataasmspec3, which receives the container and
   * position unchanged.
   */
  override def prep(container: Any, pos: Int, pe: kiv.printer.Prepenv): kiv.printer.Prepobj = pe.prep_dataasmspec3(container, pos, this)
}
