/*
 * Immutable Spec variant recording a parameterized spec applied to a list of actual specs through
 * a morphism. It also holds the parameter and full signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.Signature
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.printer.{Prepobj,Prepenv}


/**
 * Complexspec.extusedspeclist expands a used spec of this kind flagged false into
 * parameterizedspec followed by actualspeclist.
 */
case class Actualizedspec(override val parameterizedspec:Spec,
			  override val actualspeclist:List[Spec],
			  override val morphism:Morphism,
			  override val speccomment:String,
			  override val specparamsignature:Signature,
			  override val specparamaxioms:List[Seq],
			  override val specparamdecls:List[Anydeclaration],
			  override val specsignature:Signature,
			  override val specaxioms:List[Seq],
			  override val specdecls:List[Anydeclaration])
             extends Spec 
{ override def actualizedspecp = true 
       /**
        * Hands itself to Prepenv.prep_actualizedspec and forwards container and pos unchanged.
        */
       override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_actualizedspec(container,pos,this)
}
