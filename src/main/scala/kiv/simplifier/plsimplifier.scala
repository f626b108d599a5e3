package kiv.simplifier

import kiv.expr.{Expr, acfct}
import kiv.kivstate.Options
import kiv.proof.Seq
import kiv.util.basicfuns.fail

/** The propositional and equational part of the simplifier. */
object plsimplifier {

  /**
   * Succeeds when fma follows from the antecedent of seq and the formulas forward rules derived, by
   * propositional reasoning and equality (congruence closure on the terms, equal modulo the
   * associative and commutative functions of simpstuff); fails otherwise.
   */
  def logic_test(seq: Seq, fma: Expr, simpstuff: Datasimpstuff, options: Options, fwinfo: Forwardsimpinfo, choicep: Boolean): Unit =
    if (!closes((seq.ant ::: fwinfo.fwfmas).map((_, true)) :+ ((fma, false)), Nil, simpstuff.dsimplist)) fail()

  /** Every branch of the signed formulas (true: it holds, false: it does not) together with the literals lits is contradictory. */
  private def closes(fmas: List[(Expr, Boolean)], lits: List[(Expr, Boolean)], ds: Dsimplist): Boolean = fmas match {
    case Nil => contradictory(lits, ds)
    case (f, s) :: rest =>
      def go(l: (Expr, Boolean)*): Boolean = closes(l.toList ::: rest, lits, ds)
      if (f.truep) !s || go()
      else if (f.falsep) s || go()
      else if (f.negp) go((f.fma, !s))
      else if (f.conp) if (s) go((f.fma1, true), (f.fma2, true)) else go((f.fma1, false)) && go((f.fma2, false))
      else if (f.disp) if (s) go((f.fma1, true)) && go((f.fma2, true)) else go((f.fma1, false), (f.fma2, false))
      else if (f.impp) if (s) go((f.fma1, false)) && go((f.fma2, true)) else go((f.fma1, true), (f.fma2, false))
      else if (f.equivp) go((f.fma1, true), (f.fma2, s)) && go((f.fma1, false), (f.fma2, !s))
      else if (f.iteformulap) go((f.ifcond, true), (f.thenfma, s)) && go((f.ifcond, false), (f.elsefma, s))
      else closes(rest, (f, s) :: lits, ds)
  }

  /** The literals contradict each other: a failing equation or atom is equal to a true one under the congruence of the holding equations. */
  private def contradictory(lits: List[(Expr, Boolean)], ds: Dsimplist): Boolean = {
    def subterms(e: Expr): List[Expr] = e :: (if (e.app) e.termlist.flatMap(subterms) else Nil)
    val terms = lits.flatMap(l => if (l._1.eqp) l._1.termlist.flatMap(subterms) else subterms(l._1)).distinct
    var rep: Map[Expr, Expr] = terms.map(t => (t, t)).toMap
    def find(t: Expr): Expr = { val r = rep.getOrElse(t, t); if (r == t) t else find(r) }
    def union(a: Expr, b: Expr): Boolean = { val (ra, rb) = (find(a), find(b)); if (ra != rb) rep += ra -> rb; ra != rb }
    for (a <- terms; b <- terms if acfct.eql_mod_ac(a, b, ds.assocfcts, ds.commfcts).nonEmpty) union(a, b)
    lits.foreach { case (e, s) => if (s && e.eqp) union(e.term1, e.term2) }
    var changed = true
    while (changed) changed = (for (a <- terms; b <- terms if a.app && b.app && a.termlist.length == b.termlist.length &&
      find(a) != find(b) && a.fct == b.fct && (a.termlist, b.termlist).zipped.forall(find(_) == find(_))) yield union(a, b)).exists(x => x)
    lits.exists { case (e, s) =>
      !s && (if (e.eqp) find(e.term1) == find(e.term2) else lits.exists(l => l._2 && !l._1.eqp && find(l._1) == find(e))) }
  }
}
