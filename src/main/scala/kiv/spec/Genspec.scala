/*
 * Immutable Spec variant holding one parameterspec and used specs, with a constructor signature,
 * generation clauses, axioms, theorems, declarations and free axioms. Its fields match
 * Enrichedspec's except that these two spec fields take the place of speclist.
 */
package kiv.spec

import kiv.signature.{Signature, Csignature}
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.printer.{
  Prepobj,
  Prepenv
}
//Used for prep


case class Genspec(override val parameterspec:Spec,
		   override val usedspeclist:List[Spec],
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
   * Answers true for genspecp so Spec-typed code can recognise this variant.
   */
  override def genspecp = true 
  /**
   * Printing is delegated to Prepenv.prep_genspec with this instance.
   */
  override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_genspec(container,pos,this)
}
