/*
 * Immutable Spec variant for a parameterized spec instantiated with actual specs through a
 * Mapping. It stores seven separate condition lists next to the parameter and full signature,
 * axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.{Signature}
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.printer.{Prepobj,Prepenv}


/**
 * Six condition lists hold Theorem values, but export_conditions holds bare Seq values, so code
 * walking all of them must handle both types.
 */
case class Instantiatedspec(override val parameterspeclist:List[Spec],
			    override val parameterizedspec:Spec,
			    override val actualspeclist:List[Spec],
			    override val mapping:Mapping,
			    override val speccomment:String,
			    override val specparamsignature:Signature,
			    override val specparamaxioms:List[Seq],
			    override val specparamdecls:List[Anydeclaration],
			    override val termination_conditions:List[Theorem],
			    override val existence_conditions:List[Theorem],
			    override val congruence_conditions:List[Theorem],
			    override val uniform_conditions:List[Theorem],
			    override val export_conditions:List[Seq],
			    override val decl_conditions:List[Theorem],
			    override val noethpred_conditions:List[Theorem],
			    override val specsignature:Signature,
			    override val specaxioms:List[Seq],
			    override val specdecls:List[Anydeclaration] )
             extends Spec
{
  /**
   * Answers true for the instantiatedspecp flag.
   */
  override def instantiatedspecp = true
  /**
   * Printing goes through Prepenv.prep_instantiatedspec, passing this along with the unchanged
   * container and pos.
   */
  override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_instantiatedspec(container,pos,this)
}
