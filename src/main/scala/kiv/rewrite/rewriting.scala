/*
 * Invokes code attached to operations and types during simplification, such as forward, equality,
 * rewrite and mod functions; a null result means no result.
 */
package kiv.rewrite

import kiv.expr._
import kiv.basic._
import kiv.printer.prettyprint.pp

import kiv.simplifier.SimpExpEnv

object rewriting{

var earlyren=false

/** invoke the forward function of the given operation */
def call_fwprd(aprd:NumOp,expenv:SimpExpEnv, tlist:List[Expr]) : Expr =
    aprd.fwfun(expenv,tlist)

/**
 * If the first argument order yields null, the code is retried with the arguments swapped, so
 * symmetric code need handle only one order.
 */
def call_fwsort_symmetric(s:Type,expenv:SimpExpEnv,t1:Expr,t2:Expr) : Expr =
  s.fwcode(expenv,List(t1,t2)) match{
  case null => s.fwcode(expenv,List(t2,t1))
  case res:Expr => res
  }

def call_eqfun(ty:Type,  expenv:SimpExpEnv,simpt1:Expr,simpt2:Expr) : Expr =
  {val res1=ty.eqcode(expenv,List(simpt1,simpt2))
  if(null==res1)
    ty.eqcode(expenv,List(simpt2,simpt1))
  else res1}

def apply_n(op:NumOp,n:Int,args:List[Expr], expenv:SimpExpEnv) : Expr =
{val rwcode=if (n<op.rwfuns.length) op.rwfuns(n)
            else throw new Usererror(List("apply_n for "+op.opsym.name+":"+pp(op.typ)+" and too large "+n))
// n must be below the length of rwfuns, otherwise a Usererror is thrown; a null entry gives null.
try(if (rwcode!=null) rwcode(expenv,args) else null)
catch{case e:Throwable=> if (e==Stoperror) throw e
  else {e.printStackTrace();rwcode(expenv,args)}}
}

def apply_modfun(ty:Type,tl:List[Expr],expenv:SimpExpEnv) : Expr =
ty.modfuncode(expenv,tl)  

}
