/*
 * Immutable Spec variant for a data specification. It holds used specs, data sort definitions,
 * comment pairs keyed by variables and by operations, generated axioms, and the parameter and full
 * signature, axiom and declaration lists.
 */
package kiv.spec

import kiv.signature.Signature
import kiv.prog.Anydeclaration
import kiv.expr.{Op, Xov}
import kiv.proof.Seq
import kiv.printer.{Prepobj,Prepenv}
//Used for prep

case class Basicdataspec(override val usedspeclist:List[Spec],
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
             extends Spec { override def basicdataspecp = true 
         /**
          * Together with basicdataspecp answering true, this routes printing to
          * Prepenv.prep_basicdataspec, passing container and pos through.
          */
         override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_basicdataspec(container,pos,this)
}
