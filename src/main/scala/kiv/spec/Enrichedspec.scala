/*
 * Immutable Spec variant combining a list of base specs with a constructor signature, generation
 * clauses, axioms, theorems, declarations and free axioms. It also holds the parameter and full
 * signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.{Signature, Csignature}
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.printer.{Prepobj,Prepenv}
//Used for prep


case class Enrichedspec(override val speclist:List[Spec],
			override val csignature:Csignature,
			override val cgenlist:List[Cgen],
			override val axiomlist:List[Theorem],
			override val theoremlist:List[Theorem],
			override val decllist:List[Anydeclaration],
			override val speccomment:String,
			override val freeaxiomlist:List[Theorem],
			override val specparamsignature:Signature,
			override val specparamaxioms:List[Seq],
			override val specparamdecls:List[Anydeclaration],
			override val specsignature:Signature,
			override val specaxioms:List[Seq],
			override val specdecls:List[Anydeclaration] )
             extends Spec {
/**
 * Answers true for the enrichedspecp flag of Spec.
 */
override def enrichedspecp = true 
/**
 * Forwards to Prepenv.prep_enrichedspec, leaving container and pos untouched.
 */
override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_enrichedspec(container,pos,this)
}
