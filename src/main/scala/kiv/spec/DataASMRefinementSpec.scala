/*
 * Immutable Spec variant for a refinement between two data ASM specs. It holds an export spec and
 * an import spec, a list of procedure renamings relating them, an abstraction expression and a
 * list of obligation theorems. These sit alongside used specs and the parameter and full
 * signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.Signature
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.expr.Expr
import kiv.printer.{Prepobj,Prepenv}

/**
 * Both sides are typed as DataASMSpec3 rather than plain Spec, so only that kind can appear as
 * export or import.
 */
case class DataASMRefinementSpec(override val exportspec : DataASMSpec3,
                                 override val importspec : DataASMSpec3,
                                 override val procmapping : List[Procren],
                                 override val abstraction : Expr,
                                 override val obligations : List[Theorem],
		                         override val speclist:List[Spec],
                                 override val speccomment:String,
                                 override val specparamsignature:Signature,
		                         override val specparamaxioms:List[Seq],
                                 override val specparamdecls:List[Anydeclaration],
                                 override val specsignature:Signature,
                                 override val specaxioms:List[Seq],
                                 override val specdecls:List[Anydeclaration]) extends Spec {
  /**
   * Printing goes through Prepenv.prep_dataasmrefinementspec with container and pos passed
   * through.
   */
  override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_dataasmrefinementspec(container,pos,this)

  /**
   * Answers true for the Spec flag dataasmrefinementspecp.
   */
  override def dataasmrefinementspecp = true
}
