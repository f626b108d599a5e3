/*
 * Helper functions for rewriting: they count argument positions across curried function types,
 * flatten a term into a list of its subterms (splicing associative arguments via flatten_op),
 * order a pair of operator heads, and do two-level lookups in nested association lists. Several
 * return null rather than failing when the input is null or nothing is found.
 */
package kiv.rewrite

import kiv.basic._
import kiv.util.primitive._
import kiv.expr._
import kiv.simplifier._

object auxfuns {

  def mkassoctermnull(fc:NumOp,args:List[Expr]) : Expr =
    if(args!=null) fc.mkassocterm(args) else null

  /**
   * Sums the argument counts of every curried level, so (s1,s2)→(s3)→s gives 2+1+0=3.
   */
  def argno(ty:Type) : Int =
    if (ty.sortp) 0 else ty.typelist.length + argno(ty.typ)

  /**
   * Counts only the first n levels and throws a Usererror if the type runs out of levels before n
   * reaches zero.
   */
  def nth_argno(ty:Type, n:Int) : Int =
    if (n==0) 0 else
      if(ty.sortp) throw new Usererror(List("nth-argno: "+ty.toSort.sortsym.name))
      else
	ty.typelist.length + nth_argno(ty.typ, n-1)

  def flatten(terms:List[Expr]): List[Expr]=
   if(terms.isEmpty) List() else {
    val ter=terms.head
    if(ter.app)
      {val fct=ter.fct
      val args0=ter.termlist
      val ass=fct.is_assocp
      val args= if(ass.isEmpty) args0 else
                    fct.rawop.flatten_op(args0) 
      if(ass.isEmpty)
         // A non-associative application puts its function and arguments before the remaining
         // terms; an associative one emits itself and its function and queues its flattened
         // arguments last.
         ter :: flatten(fct::append(args,terms.tail))
         else ter :: fct :: flatten(append(terms.tail,args))  
      }
     else
       if(ter.instopp) ter :: flatten(terms.tail)
       else if (ter.xovp || (ter.numexprp && ter.numexpr.xovp)) flatten(terms.tail)
       else throw new Usererror(List("flatten: Illegal term"))
    }
  
  def every_numeralp(args:List[Expr]) : Boolean = args.forall(_.numeralp)

  def mkxbetaap(fun:Expr, expenv:SimpExpEnv, tl:List[Expr]) : Expr =
    if(null==fun) null else expenv.mkbetaap(fun,tl)

  def oppairornull(ter1:Expr,ter2:Expr) : (Expr,Expr)=
    {val op1=if(ter1.opp) ter1
             else if (ter1.app && ter1.fct.opp) ter1.fct else null
     val op2=if(ter2.opp) ter2
             else if (ter2.app && ter2.fct.opp) ter2.fct else null
     if(op1!=null && op2!=null)
       // Puts the smaller rawop first, so both argument orders give the same pair.
       if(op1.rawop<op2.rawop) (op1,op2) else (op2,op1)
     else null
    }

  // Looks up x in lili, then y in the inner list found there, and returns null if either lookup is
  // empty.
  def dassoc[S,T,U>:Null](x:S,y:T,lili:List[(Expr,List[(Expr,U)])]) : U =
    { val optli=assocsndbag(x,lili)
      if (optli.isEmpty) null
      else { val optx=assocsndbag(y,optli.get)
       if (optx.isEmpty) null else optx.get
      }
      
    }
}
