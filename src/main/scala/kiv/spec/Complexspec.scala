/*
 * Immutable Spec variant for a structured specification with parameter specs, per-entry flagged
 * used specs, data sort definitions, constructor signature, generation clauses, axioms, theorems
 * and declarations. It derives two views of the used specs from extintusedspeclist. The internal
 * view keeps each spec as written, while the external view resolves each one to the specs it
 * stands for.
 */
package kiv.spec

import kiv.signature.{Signature, Csignature}
import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.basic.Typeerror
import kiv.expr.{Op, Xov}
import kiv.printer.{Prepobj,Prepenv}
//Used for prep


case class Complexspec(override val parameterspeclist:List[Spec],
		       override val extintusedspeclist:List[(Spec,Boolean)],
		       override val datasortdeflist:List[Datasortdef],
		       override val varcommentlist:List[(Xov,String)],
		       override val sizefctcommentlist:List[(Op,String)],
		       override val lessprdcommentlist:List[(Op,String)],
		       override val csignature:Csignature,
		       override val cgenlist:List[Cgen],
		       override val axiomlist:List[Theorem],
		       override val theoremlist:List[Theorem],
		       override val decllist:List[Anydeclaration],
		       override val speccomment:String,
		       override val genaxiomlist:List[Theorem],
		       override val freeaxiomlist:List[Theorem],
		       override val specparamsignature:Signature,
		       override val specparamaxioms:List[Seq],
		       override val specparamdecls:List[Anydeclaration],
		       override val specsignature:Signature,
		       override val specaxioms:List[Seq],
		       override val specdecls:List[Anydeclaration] )
             extends Spec
{override def complexspecp = true
/**
 * Delegates printing to Prepenv.prep_complexspec with container and pos unchanged.
 */
override def prep(container:Any,pos:Int,pe:Prepenv) : Prepobj = pe.prep_complexspec(container,pos,this)
/* a tricky point: the used specs have to be listed twice in the used specs -
intern as a name of a `spec, extern as the corresponding actual spec */

override def intusedspeclist = extintusedspeclist.map(_._1)

/**
 * Each pair's Boolean picks the expansion. True keeps the spec itself; false requires a renamed or
 * actualized spec, tested in that order. Example: [(A,true), (R,false) with R renaming B,
 * (C,false) with C built from P and actuals [X,Y]] yields [A, B, P, X, Y].
 */
override def extusedspeclist = extintusedspeclist.flatMap(_ match { case (x,true) => List(x)
case (t,false) if t.renamedspecp => List(t.renspec)
case (s,false) if s.actualizedspecp => s.parameterizedspec::s.actualspeclist              
// Any other spec flagged false aborts the whole computation with a Typeerror instead of being
// skipped.
case _ => throw Typeerror(List("Illegal extern used spec in complex spec")) })
}

/**
 * Companion object with no members. Declaring it does not stop the case class apply and unapply
 * from being generated.
 */
object Complexspec extends Serializable
