/*
 * Rules that close a goal phi already given by env: ax true turns the env/phi pattern into one
 * with the same env and true when phi is a conjunct of env, and ax false turns it into false when
 * the negation of phi is. Each rule is built by pprimrule from a test, then wrapped both as a
 * Tlrule and as a direct state function, and prop_ax combines the two.
 */
package kiv.tl

import kiv.expr.Expr
import kiv.expr.exprfuns.mkneg
import kiv.mvmatch.{PatExpr, PatTlseq}
import kiv.signature.globalsig.{envmv, false_op, phimv, true_op}
import kiv.util.basicfuns.fail

object ax{
import param._
import operatorfct._
import genrule._

 // true if phi is one of the conjuncts of env
 def member_con(phi : Expr, env : Expr) : Boolean = if (!env.conp) phi == env else member_con(phi,env.fma1) || member_con(phi,env.fma2)
val ax_true0 =
      pprimrule ("ax true", new PatTlseq(envmv,phimv), new PatTlseq(envmv,true_op),
                 mksparam_tst(new PatTlseq(envmv,phimv),ax_true_tst))

  def ax_true_tst(in : Tlseq) : Boolean =
    {
      val env = in.tlseq_env
      val phi = in.tlseq_expr
      // Literal true or false goals go to fail instead of returning false.
      if ((phi.falsep || phi.truep))
         fail
      else member_con(phi,env)
    }

val ax_true : Tlrule[Tlseq,Tlseq] =
  // The test runs at once, while the application waits in a thunk paired with the rule name.
  new Tlrule[Tlseq,Tlseq](ax_true0.primr_hash, ax_true0.primr_name, (state : Tlstate[Tlseq]) => {
    val rulearg = ax_true0.primr_testfunc(state)
    List((ax_true0.primr_name, () => ax_true0.primr_appfunc(state, rulearg)))
  })

/**
 * Runs test and application in one step, and is handed through rfun_opt to the lemma builders
 * below.
 */
def ax_true_fun(state : Tlstate[Tlseq]) : Tlstate[Tlseq] = {
  val rulearg = ax_true0.primr_testfunc(state)
  ax_true0.primr_appfunc(state, rulearg)
}

def ax_primmlem_pre (name: String, lem: PatExpr) =
  primr_set_name (name, primr_mlem_pre (name, lem, rfun_opt(ax_true_fun)))

def ax_primpmlem_pre (name: String, lem: PatExpr,
      sparam : Paramfun) =
  primr_set_name (name, primr_pmlem_pre (name, lem, sparam, rfun_opt (ax_true_fun)))

val ax_false0 =
      pprimrule ("ax false", new PatTlseq(envmv,phimv), new PatTlseq(envmv,false_op),
                 mksparam_tst(new PatTlseq(envmv,phimv),ax_false_tst))

  def ax_false_tst(in : Tlseq) : Boolean =
    {
      val env = in.tlseq_env
      val phi = in.tlseq_expr
      if ((phi.falsep || phi.truep))
         fail
      else member_con(mkneg(phi),env)
    }

val ax_false : Tlrule[Tlseq,Tlseq] =
  new Tlrule[Tlseq,Tlseq](ax_false0.primr_hash, ax_false0.primr_name, (state : Tlstate[Tlseq]) => {
    val rulearg = ax_false0.primr_testfunc(state)
    List((ax_false0.primr_name, () => ax_false0.primr_appfunc(state, rulearg)))
  })

def ax_false_fun(state : Tlstate[Tlseq]) : Tlstate[Tlseq] = {
  val rulearg = ax_false0.primr_testfunc(state)
  ax_false0.primr_appfunc(state, rulearg)
}

val prop_ax = r_set_name("ax",r_or2(ax_true,ax_false))
def prop_ax_fun(x0 : Tlstate[Tlseq]) : Tlstate[Tlseq] = rfun_or2(ax_true_fun,ax_false_fun)(x0)

}
