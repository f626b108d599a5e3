/*
 * Immutable Spec variant wrapping one spec renamed by a morphism. It also holds the parameter and
 * full signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.Signature
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.printer.{Prepobj,Prepenv}


/**
 * Complexspec.extusedspeclist replaces a used spec of this kind flagged false by renspec.
 */
case class Renamedspec(override val renspec:Spec,
		       override val morphism:Morphism,
		       override val speccomment:String,
		       override val specparamsignature:Signature,
		       override val specparamaxioms:List[Seq],
		       override val specparamdecls:List[Anydeclaration],
		       override val specsignature:Signature,
		       override val specaxioms:List[Seq],
		       override val specdecls:List[Anydeclaration])
             extends Spec
{ override def renamedspecp = true
       /**
        * Delegates printing to Prepenv.prep_renamedspec, forwarding container and pos.
        */
       override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_renamedspec(container,pos,this)
}
