/*
 * Immutable Spec variant for ASM specifications. Every constructor argument overrides a Spec
 * member, so callers read the fields through the Spec interface. Printing is handed to the
 * Prepenv.
 */
package kiv.spec

import kiv.signature.{Signature, Csignature}
import kiv.prog.{Anydeclaration, AnyProc}
import kiv.proof.Seq
import kiv.expr.{Xov, Expr}
import kiv.printer.{Prepobj,Prepenv}


/**
 * Fields are stored exactly as given. Nothing here checks the state and input variables, initpred,
 * finalpred or the two procedures against csignature or the used specs.
 */
case class ASMspec(override val asmproc:AnyProc,
		   override val speclist:List[Spec],
		   override val csignature:Csignature,
		   override val inputvarlist:List[Xov],
		   override val statevarlist:List[Xov],
		   override val initpred:Expr,
		   override val finalpred:Expr,
		   override val asmruleproc:AnyProc,
                   override val decllist:List[Anydeclaration],
		   override val speccomment:String,
		   override val specparamsignature:Signature,
		   override val specparamaxioms:List[Seq],
		   override val specparamdecls:List[Anydeclaration],
		   override val specsignature:Signature,
		   override val specaxioms:List[Seq],
                   override val specdecls:List[Anydeclaration] )
             extends Spec { override def asmspecp = true
       /**
        * Passes container and pos through unchanged and hands itself to the Prepenv's ASM-specific
        * preparation, which builds the Prepobj.
        */
       override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_asmspec(container,pos,this)
                                         }
