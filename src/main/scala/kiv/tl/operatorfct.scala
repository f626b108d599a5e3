package kiv.tl

import kiv.basic.Typeerror
import kiv.mvmatch.{PatAp, PatExpr, PatMatch, PatTlseq}
import kiv.printer.prettyprint.xformat
import kiv.signature.globalsig.{equiv_op, imp_op}
import kiv.tl.param.Paramfun
import kiv.util.Hashval
import kiv.util.basicfuns.fail

/**
 * Primitive rules from lemmas. A lemma `lhs <-> rhs` rewrites the formula of a Tlseq that lhs
 * matches (at the top) to rhs's instance and keeps the env; a lemma `cond -> (lhs <-> rhs)` also
 * needs the precondition cond to become true under the env. The test of a rule matches, checks the
 * precondition and runs the parameter test; the application computes the parameter bindings and
 * instantiates rhs.
 */
object operatorfct {

  private val noparam: Paramfun = (state: Tlstate[Tlseq], mt: LTLMT) => () => mt

  private def lemrule(name: String, hash: Hashval, lhsmatch: Tlseq => List[PatMatch],
                      rhsinst: (Tlseq, List[PatMatch]) => Tlseq, sparam: Paramfun,
                      pre: Option[(PatExpr, Tlstate[Tlseq] => Tlstate[Tlseq])]): Primtlrule[Tlseq, Tlseq, LTLMT] =
    Primtlrule[Tlseq, Tlseq, LTLMT](hash, name,
      (state: Tlstate[Tlseq]) => {
        val mt = LTLMT(lhsmatch(state.st_obj))
        pre.foreach { case (cond, prefun) =>
          val condstate = state.setSt_obj(Tlseq(state.st_obj.tlseq_env, cond.inst(mt.ltlmt_matches)))
          if (!prefun(condstate).st_obj.tlseq_expr.truep) fail() }
        LTLMT(mt.ltlmt_matches, Some(sparam(state, mt))) },
      (state: Tlstate[Tlseq], mt: LTLMT) => state.setSt_obj(rhsinst(state.st_obj, mt.allmatches)))

  /** The precondition (if pre is given), lhs and rhs of a lemma. */
  private def mlem(name: String, lem: PatExpr, sparam: Paramfun,
                   pre: Option[Tlstate[Tlseq] => Tlstate[Tlseq]]): Primtlrule[Tlseq, Tlseq, LTLMT] = {
    val (cond, lhs, rhs) = lem match {
      case PatAp(`equiv_op`, List(lhs, rhs)) if pre.isEmpty => (None, lhs, rhs)
      case PatAp(`imp_op`, List(cond, PatAp(`equiv_op`, List(lhs, rhs)))) if pre.nonEmpty => (Some(cond), lhs, rhs)
      case _ => throw Typeerror(List(xformat("The lemma ~A of rule ~A is not of the form ~A", lem, name,
                                             if (pre.isEmpty) "lhs <-> rhs" else "cond -> (lhs <-> rhs)")))
    }
    lemrule(name, lhs.pathash, (seq: Tlseq) => lhs.patmatch(seq.tlseq_expr, Nil),
            (seq: Tlseq, mt: List[PatMatch]) => Tlseq(seq.tlseq_env, rhs.inst(mt)), sparam,
            cond.map(c => (c, pre.get)))
  }

  def primr_mlem(name: String, lem: PatExpr): Primtlrule[Tlseq, Tlseq, LTLMT] = mlem(name, lem, noparam, None)

  def primr_pmlem(name: String, lem: PatExpr, sparam: Paramfun): Primtlrule[Tlseq, Tlseq, LTLMT] =
    mlem(name, lem, sparam, None)

  /** pre discharges the precondition: the rule applies only if pre turns env -> cond into env -> true. */
  def primr_mlem_pre(name: String, lem: PatExpr, pre: Tlstate[Tlseq] => Tlstate[Tlseq]): Primtlrule[Tlseq, Tlseq, LTLMT] =
    mlem(name, lem, noparam, Some(pre))

  def primr_pmlem_pre(name: String, lem: PatExpr, sparam: Paramfun,
                      pre: Tlstate[Tlseq] => Tlstate[Tlseq]): Primtlrule[Tlseq, Tlseq, LTLMT] =
    mlem(name, lem, sparam, Some(pre))

  /** A rule that rewrites whole Tlseqs, env included: lhs to rhs. */
  def pprimrule(name: String, lhs: PatTlseq, rhs: PatTlseq, sparam: Paramfun): Primtlrule[Tlseq, Tlseq, LTLMT] =
    lemrule(name, lhs.patexpr.pathash, (seq: Tlseq) => lhs.patmatch(seq, Nil),
            (seq: Tlseq, mt: List[PatMatch]) => rhs.inst(mt), sparam, None)

  def primr_set_name[A, B, C](name: String, r: Primtlrule[A, B, C]): Primtlrule[A, B, C] = r.copy(primr_name = name)

  /** The rule, applicable only to states that want disjunctive results. */
  def primr_dnfp[A, B, C](r: Primtlrule[A, B, C]): Primtlrule[A, B, C] =
    r.copy(primr_testfunc = (state: Tlstate[A]) => if (state.st_dnfp) r.primr_testfunc(state) else fail())

  /** The rule, applicable only to states that want conjunctive results. */
  def primr_cnfp[A, B, C](r: Primtlrule[A, B, C]): Primtlrule[A, B, C] =
    r.copy(primr_testfunc = (state: Tlstate[A]) => if (state.st_dnfp) fail() else r.primr_testfunc(state))
}
