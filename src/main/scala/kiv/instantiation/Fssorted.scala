package kiv.instantiation

import kiv.expr.{Expr, Xov}
import kiv.expr.exprfuns.mkeq
import kiv.util.basicfuns.{fail, orl}
import kiv.util.primitive.find

/**
 * The formulas of a sequent sorted by kind, each with its flag (true: in the antecedent): equations,
 * predicates, boolean expressions, diamonds (boxes as diamonds) and the rest; with the equations
 * x = y between variables of the antecedent as the variables fsvarlist and their replacements fsrepllist.
 */
case class Fssorted(fseqs: List[(Expr, Boolean)], fspreds: List[(Expr, Boolean)], fsbxps: List[(Expr, Boolean)],
                    fsdias: List[(Expr, Boolean)], fsrest: List[(Expr, Boolean)], fsvarlist: List[Xov], fsrepllist: List[Xov])
    extends FindSubstsBasicFssorted {

  /**
   * The sequent formula the (instantiated) formula fma meets (see FindSubstitutionsExpr), closing;
   * else fma itself if it is a reflexive equation, closing, or the easy rule it is an instance of,
   * closing as the rule says; fails otherwise.
   */
  def find_fssorted(fma: Expr, easyrules: (List[Expr], List[(Expr, Boolean)])): (Expr, Boolean) = {
    val f = if (fma.boxp || fma.negp && fma.fma.boxp) fma.box_to_dia else fma
    orl((find((p: (Expr, Boolean)) => f.eql_mod_ac(p._1.ant_form(p._2)), fseqs ::: fspreds ::: fsbxps ::: fsdias ::: fsrest)._1, true),
        if (f.eqp && f.term1.eql_mod_ac(f.term2)) (f, true)
        else find((r: (Expr, Boolean)) => (f :: (if (f.eqp) List(mkeq(f.term2, f.term1)) else Nil)).exists(_.do_match_easyrule(Nil, r._1, r._2).nonEmpty),
                  easyrules._1.map((_, true)) ::: easyrules._2))
  }
}
