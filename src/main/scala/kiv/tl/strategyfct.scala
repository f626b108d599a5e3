package kiv.tl

import kiv.basic.Typeerror
import kiv.expr._
import kiv.mvmatch.{PatAp, PatExpr, PatTemporal, PatTlseq}
import kiv.printer.prettyprint.xformat
import kiv.signature.globalsig.imp_op
import kiv.util.Hashval
import kiv.util.basicfuns.fail

/** Strategies from sublemmas, and strategies that work at a position of the formula. */
object strategyfct {

  /**
   * The strategy of a sublemma `\A \G (Pin -> Pout) -> (Cin -> Cout)` whose four parts are Tlseqs
   * `env -> expr`. Down matches Cin and gives Pin's instance; up matches Pout against the solved
   * subproblem and gives Cout's instance.
   */
  def primsublem(name: String, lem: PatExpr): Primstrategy[Tlseq, Tlseq] = {
    def shape_error: Nothing =
      throw Typeerror(List(xformat("The sublemma ~A of ~A is not of the form \\A \\G (P -> P) -> (C -> C)", lem, name)))
    def imp_parts(p: PatExpr): (PatExpr, PatExpr) = p match {
      case PatAp(`imp_op`, List(p1, p2)) => (p1, p2)
      case _ => shape_error
    }
    def tlseqpat(p: PatExpr): PatTlseq = { val (env, expr) = imp_parts(p); PatTlseq(env, expr) }
    val (prem, concl) = imp_parts(lem)
    val (pin, pout) = prem match {
      case PatTemporal("\\A", PatTemporal("\\G", body)) => imp_parts(body)
      case _ => shape_error
    }
    val (cin, cout) = imp_parts(concl)
    val (pinpat, poutpat, cinpat, coutpat) = (tlseqpat(pin), tlseqpat(pout), tlseqpat(cin), tlseqpat(cout))
    Primstrategy[Tlseq, Tlseq](
      (state: Tlstate[Tlseq]) => {
        val mt = cinpat.patmatch(state.st_obj, Nil)
        (state.setSt_obj(pinpat.inst(mt)), LTLMT(mt)) },
      (state: Tlstate[Tlseq], mt: LTLMT, substate: Tlstate[Tlseq]) =>
        substate.setSt_obj(coutpat.inst(poutpat.patmatch(substate.st_obj, mt.ltlmt_matches))))
  }

  /** The argument expressions of e, counted from 1: the arguments of an application, else the body. */
  private def subexprs(e: Expr): List[Expr] =
    if (e.app) e.termlist else if (e.allp || e.exp || e.progfmap) List(e.fma) else if (e.lambdap) List(e.lambdaexpr) else Nil

  private def set_subexpr(e: Expr, i: Int, sub: Expr): Expr =
    if (e.app) Ap(e.fct, e.termlist.updated(i - 1, sub))
    else if (i != 1) fail()
    else if (e.allp) All(e.vl, sub) else if (e.exp) Ex(e.vl, sub) else if (e.lambdap) Lambda(e.vl, sub)
    else if (e.boxp) Box(e.prog, sub) else if (e.diap) Dia(e.prog, sub) else if (e.sdiap) Sdia(e.prog, sub)
    else fail()

  /** The subexpression of e at path (fails if there is none). */
  def subexpr_at(e: Expr, path: List[Int]): Expr = path match {
    case Nil => e
    case i :: rest => val subs = subexprs(e); if (i < 1 || i > subs.length) fail() else subexpr_at(subs(i - 1), rest)
  }

  /** e with sub at path. */
  def replace_at(e: Expr, path: List[Int], sub: Expr): Expr = path match {
    case Nil => sub
    case i :: rest => set_subexpr(e, i, replace_at(subexprs(e)(i - 1), rest, sub))
  }

  private def down_at(path: List[Int], state: Tlstate[Tlseq]): Tlstate[Tlseq] =
    state.setSt_obj(Tlseq(state.st_obj.tlseq_env, subexpr_at(state.st_obj.tlseq_expr, path)))

  private def up_at(path: List[Int], state: Tlstate[Tlseq], substate: Tlstate[Tlseq]): Tlstate[Tlseq] =
    substate.setSt_obj(Tlseq(state.st_obj.tlseq_env, replace_at(state.st_obj.tlseq_expr, path, substate.st_obj.tlseq_expr)))

  /** p at the subexpression at path (the env is kept); up puts the result back at path. */
  def prims_path_prefix[B](path: List[Int], p: Primstrategy[Tlseq, B]): Primstrategy[Tlseq, B] =
    Primstrategy[Tlseq, B]((state: Tlstate[Tlseq]) => p.prims_downfun(down_at(path, state)),
      (state: Tlstate[Tlseq], mt: LTLMT, substate: Tlstate[B]) =>
        up_at(path, state, p.prims_upfun(down_at(path, state), mt, substate)))

  /** strat at the subexpression at path (the env is kept); each option puts its result back at path. */
  def s_path_prefix(path: List[Int], strat: Strategy): Strategy =
    Strategy(Hashval.hashval_any(), (rule: Tlrule[Tlseq, Tlseq]) => {
      val srule = strat.s_fun(rule)
      Tlrule(Hashval.hashval_any(), srule.r_name, (state: Tlstate[Tlseq]) =>
        srule.r_func(down_at(path, state)).map(opt => (opt._1, () => up_at(path, state, opt._2())))) })
}
