/*
 * Immutable Spec variant shaped like Basicdataspec plus one parameterspec. It carries used specs,
 * data sort definitions, comment pairs for variables and operations, generated axioms, and the
 * parameter and full signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.{Signature}
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.expr.{Op, Xov}
import kiv.printer.{Prepobj,Prepenv}
//Used for prep


case class Gendataspec(override val parameterspec:Spec,
		       override val usedspeclist:List[Spec],
		       override val datasortdeflist:List[Datasortdef],
		       override val varcommentlist:List[(Xov,String)],
		       override val sizefctcommentlist:List[(Op,String)],
		       override val lessprdcommentlist:List[(Op,String)],
		       override val speccomment:String,
		       override val genaxiomlist:List[Theorem],
		       override val specparamsignature:Signature,
		       override val specparamaxioms:List[Seq],
		       override val specparamdecls:List[Anydeclaration],
		       override val specsignature:Signature,
		       override val specaxioms:List[Seq],
		       override val specdecls:List[Anydeclaration] )	
             extends Spec { override def gendataspecp = true 
       /**
        * With gendataspecp set to true, printing is handed to Prepenv.prep_gendataspec. Container
        * and pos pass through unchanged, so the Prepenv alone decides the layout.
        */
       override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_gendataspec(container,pos,this)
}
