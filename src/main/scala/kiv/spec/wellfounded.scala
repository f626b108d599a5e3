/*
 * Recognizes axioms defining a predicate as a lexicographic order: pr(x, y) is equivalent to
 * disjuncts that compare one term of x and y with a listed well-founded predicate, each later
 * disjunct guarded by equality of the earlier terms. is_lexical_axiom checks the equivalence
 * shape, then the recursive is_lexical_fma checks the chain.
 */
package kiv.spec

import kiv.expr._
import kiv.expr.exprfuns._
import kiv.util.primitive._


object wellfounded {

	// phi is a disjunction of lexicographic steps: wfprd(x, y) or (x = y and the rest)
	def is_lexical_fma (phi : Expr, x : Xov, y : Xov, wfprds : List[Op]) : Boolean =
	// Last link: its first conjunct must be wfprd(tx, ty), where ty is tx with x renamed to y,
	// e.g. tx = f(x), ty = f(y).
	if (!phi.disp)
	  	{
	  		val phi1 = phi.split_conjunction.head
	  		phi1.predp && phi1.fct.instopp && wfprds.contains(phi1.prd.rawop) 		&& {
				val tx = phi1.termlist(0)
				val ty = phi1.termlist(1)      
				(tx.variables == List(x) && ty == tx.subst(List(x),List(y),false,false))
			}
	  }
	else
	{
		val phi1 = phi.fma1.split_conjunction.head
		// Inner link: the instance types must also all be type variables, and the second disjunct
		// must be tx = ty and the rest, which recurses.
		phi1.predp && phi1.fct.instopp && phi1.fct.asInstanceOf[InstOp].inst._2.forall(_.tyovp) && wfprds.contains(phi1.prd.rawop) 	&& phi.fma2.conp 	&&  {
			val tx = phi1.termlist(0)
			val ty = phi1.termlist(1)    
		  	(tx.variables == List(x) && ty == tx.subst(List(x),List(y),false,false) && mkeq(tx,ty) == phi.fma2.fma1 && is_lexical_fma(phi.fma2.fma2,x,y,wfprds))
		}
	}
  
	def is_lexical_axiom (ax : Expr, pr : NumOp, wfprds : List[Op]) : Boolean =
		ax.equivp && ax.fma1.predp && ax.fma1.fct.instopp  && {
			val op = ax.fma1.prd.rawop    
			pr == op 						&& {
				val t1 = ax.fma1.termlist(0)
				val t2 = ax.fma1.termlist(1)       
				// The two arguments must be distinct variables that cover all free variables of
				// the defining formula.
				t1.xovp && t2.xovp && t1 != t2 && subsetp(ax.fma2.free,List(t1.asInstanceOf[Xov],t2.asInstanceOf[Xov])) && is_lexical_fma(ax.fma2,t1.asInstanceOf[Xov],t2.asInstanceOf[Xov],wfprds)
			}
		}

}
