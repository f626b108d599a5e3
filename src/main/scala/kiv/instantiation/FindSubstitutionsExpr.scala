package kiv.instantiation

import kiv.expr.{All, Ex, Expr, NumOp, Xov, acfct}
import kiv.expr.exprfuns.{mkeq, mkneg}
import kiv.expr.variables.melt_substl
import kiv.heuristic.Heutype
import kiv.kivstate.Options
import kiv.simplifier.{Csimprule, Datasimpstuff}
import kiv.util.basicfuns.{fail, orl}
import kiv.util.primitive.{detdifference, fsts, snds}
import kiv.instantiation.findsubstsbasic.{match_bxp, match_termlist}
import kiv.instantiation.findsubstitutions.unify_with_easyrule

/**
 * Matching a formula of a quantified formula (the pattern, whose variables vars are to be
 * instantiated) against a formula of the sequent. The sequent formulas come with a flag antp: an
 * antecedent formula is met by the pattern as it stands, a succedent formula by its negation.
 * A match gives a result without unmatched formulas; it closes if the instance is that formula.
 */
trait FindSubstitutionsExpr {
  this: Expr =>

  /** The formula as a pattern must be to meet this sequent formula: itself in the antecedent, its negation in the succedent. */
  def ant_form(antp: Boolean): Expr = if (antp) this else if (negp) fma else mkneg(this)

  /** The matcher of pattern onto this modulo AC (vars and terms, every variable of pattern bound), with the AC rules used; fails if there is none. Variables of both are first kept fixed. */
  def acmatch_expr(pattern: Expr, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): ((List[Xov], List[Expr]), List[Csimprule]) = {
    val fixed = pattern.free.filter(free.contains).map(x => (x, x: Expr))
    (acfct.acmatch(pattern, this, fixed, afcts, cfcts) #::: acfct.acmatch(pattern, this, Nil, afcts, cfcts)).headOption match {
      case Some((su, rs)) => ((fsts(su.reverse), snds(su.reverse)), rs)
      case None => fail()
    }
  }

  /** The atoms of a propositional formula: the formulas below its connectives. */
  def pl_atoms: List[Expr] = if (negp || conp || disp || impp || equivp || iteformulap) termlist.flatMap(_.pl_atoms) else List(this)

  /**
   * The matcher of pattern onto this modulo AC, closing; else the matcher that takes the atoms of
   * pattern in turn onto the first atom of this each matches (skipping those that match none), not
   * closing. Fails if no atom matches.
   */
  def weak_acmatch_expr(pattern: Expr, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): ((List[Xov], List[Expr]), Boolean) =
    orl((acmatch_expr(pattern, afcts, cfcts)._1, true), {
      val (su, hit) = pattern.pl_atoms.foldLeft((List[(Xov, Expr)](), false)) { case ((su, hit), a) =>
        pl_atoms.toStream.flatMap(t => acfct.acmatch(a, t, su, afcts, cfcts)).headOption match {
          case Some(m) => (m._1, true)
          case None => (su, hit)
        } }
      if (!hit) fail() else ((fsts(su.reverse), snds(su.reverse)), false)
    })

  /** Both formulas negated or both not, then the pair without the negations; else fails. */
  private def unnegated(cmp: Expr): (Expr, Expr) = if (negp != cmp.negp) fail() else if (negp) (fma, cmp.fma) else (this, cmp)

  /** This equation (or its negation) matched against a sequent equation, both ways round. */
  def do_match_eq(vars: List[Xov], cmpfma: Expr, antp: Boolean, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): List[Substres] =
    orl({ val (e, c) = unnegated(cmpfma.ant_form(antp))
          if (!e.eqp || !c.eqp) Nil
          else List(c.termlist, c.termlist.reverse).flatMap(ts => orl(List(Substres(Nil, match_termlist(vars, e.termlist, ts, afcts, cfcts), true)), Nil)).distinct },
        Nil)

  /** This predicate formula matched against a sequent one of the same predicate, also with one side of a complex equation put for the other in it. */
  def do_match_pred(vars: List[Xov], cmpfma: Expr, antp: Boolean, complexeqs: List[(Expr, Expr)], afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): List[Substres] =
    orl({ val (e, c) = unnegated(cmpfma.ant_form(antp))
          if (!e.predp || !c.predp || e.prd != c.prd) Nil
          else (c :: complexeqs.flatMap(lr => List(lr, lr.swap)).map(lr => c.subst_term_not_in_prog(lr._1, lr._2, afcts, cfcts)._1)).distinct
                 .flatMap(c1 => orl(List(Substres(Nil, match_termlist(vars, e.termlist, c1.termlist, afcts, cfcts), true)), Nil)).distinct },
        Nil)

  /** This boolean expression (or dynamic formula) matched weakly against a sequent one. */
  def do_match_bxp(vars: List[Xov], cmpfma: Expr, antp: Boolean, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): List[Substres] =
    orl({ val (su, closing) = match_bxp(vars, this, cmpfma.ant_form(antp), afcts, cfcts); List(Substres(Nil, su, closing)) }, Nil)

  /** This formula unified with an easy rule (of an equivalence its left side), whose variables are renamed apart; closes as the rule says. */
  def do_match_easyrule(vars: List[Xov], rule: Expr, closingp: Boolean): List[Substres] =
    orl({ val su = unify_with_easyrule(this, if (rule.equivp) rule.fma1 else rule, vars)
          List(Substres(Nil, Substlist(fsts(su), snds(su)), closingp)) }, Nil)

  /** This quantified formula matched against a sequent one of the same quantifier, its bound variables renamed to those of the other. */
  def do_match_quant(vars: List[Xov], cmpfma: Expr, antp: Boolean, sorted: Fssorted, simpstuff: Datasimpstuff, options: Options,
                     easyrules: (List[Expr], List[(Expr, Boolean)]), heuristictyp: Heutype): List[Substres] =
    orl({ val (e, c) = unnegated(cmpfma.ant_form(antp))
          if (!(e.allp && c.allp || e.exp && c.exp) || e.vl.map(_.typ) != c.vl.map(_.typ) || c.vl.exists(e.free.contains)) Nil
          else { val body = e.fma.subst(e.vl, c.vl, true, false)
                 (if (e.allp) All(c.vl, body) else Ex(c.vl, body)).do_match_bxp(vars, c, true, simpstuff.dsimplist.assocfcts, simpstuff.dsimplist.commfcts) } },
        Nil)

  /** This program formula (or its negation) matched against a sequent one: the programs first, then the formulas after them. */
  def do_match_dia(vars: List[Xov], cmpfma: Expr, antp: Boolean, sorted: Fssorted, simpstuff: Datasimpstuff, options: Options,
                   easyrules: (List[Expr], List[(Expr, Boolean)]), xvars: List[Xov], heuristictyp: Heutype): List[Substres] =
    orl({ val (e, c) = unnegated(cmpfma.ant_form(antp))
          List(e.match_progfma(vars, c, xvars, simpstuff.dsimplist.assocfcts, simpstuff.dsimplist.commfcts)) }, Nil)

  /**
   * The leading programs of this and the program formula c of the same kind matched; then the
   * formulas after them (with the assigned variables renamed alike), which close the match if they
   * match too. The terms found must not hold the renamed variables xvars.
   */
  def match_progfma(vars: List[Xov], c: Expr, xvars: List[Xov], afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): Substres = {
    if (!progfmap || getClass != c.getClass) fail()
    val (s, c1) = (split_leadingstm, c.split_leadingstm)
    val (su, f1, f2, xvs) = s.prog.do_match_prog(vars, c1.prog, s, c1, xvars, afcts, cfcts)
    val f1s = f1.subst(su.suvarlist, su.sutermlist, true, false)
    val rest = detdifference(vars, su.suvarlist)
    val (su2, closing) = orl({ val (su2, cl) = if (f1s.progfmap) { val r = f1s.match_progfma(rest, f2, xvs, afcts, cfcts); (r.substreslist, r.substresperfectp) }
                                               else match_bxp(rest, f1s, f2, afcts, cfcts)
                               if (su2.sutermlist.exists(_.free.exists(xvs.contains))) fail() else (su2, cl) },
                             (Substlist(Nil, Nil), false))
    Substres(Nil, melt_substl(su.suvarlist, su.sutermlist, su2.suvarlist, su2.sutermlist), closing)
  }
}
