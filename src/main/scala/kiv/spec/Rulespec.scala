/*
 * Immutable Spec variant holding used specs, comment pairs for rule operations and for variables,
 * a rule list of theorems, generated axioms, and signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.{Signature}
import kiv.prog.{Anydeclaration}
import kiv.proof.Seq
import kiv.expr.{Op, Xov}
import kiv.printer.{Prepobj,Prepenv}
//Used for prep


case class Rulespec(override val speclist:List[Spec],
		    override val ruleopcommentlist:List[(Op,String)],
		    override val varcommentlist:List[(Xov,String)],
		    override val rulelist:List[Theorem],
		    override val speccomment:String,
		    override val genaxiomlist:List[Theorem],
		    override val specparamsignature:Signature,
		    override val all_paramaxioms_rulespec:List[Seq],
		    override val all_paramdecls_rulespec:List[Anydeclaration],
		    override val specsignature:Signature,
		    override val specaxioms:List[Seq],
		    override val specdecls:List[Anydeclaration])	
             extends Spec {
/**
 * Here the parameter axiom and declaration slots override all_paramaxioms_rulespec and
 * all_paramdecls_rulespec, not specparamaxioms and specparamdecls as the other variants do.
 */
override def rulespecp = true 
/**
 * Forwards to Prepenv.prep_rulespec with container and pos unchanged.
 */
override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_rulespec(container,pos,this)
}
