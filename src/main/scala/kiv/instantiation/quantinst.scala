/***** General functions for quantifier-instantiation *****/

package kiv.instantiation

import kiv.proof.{Seq, treeconstrs}
import kiv.kivstate.Systeminfo
import kiv.util.basicfuns.orl
import kiv.util.primitive.find
import kiv.expr.{Expr, Op, Xov}
import kiv.simplifier.{Datasimpstuff, Forwardsimpinfo}

/**
 * Helpers that pick usable rule formulas and filter, rank and check candidate substitutions for
 * quantifier instantiation.
 */
object quantinst {


  /**
   * Sorts the antecedent-free rules into equations and tagged predicate formulas, each in
   * remnumexpr form; results are prepended, so they come out in reverse rule order.
   */
  def get_rules(preds : List[Op], rulelist : List[Seq]) : (List[Expr], List[(Expr,Boolean)]) = {
    def get_rules_h(easyeqs : List[Expr], easyprds : List[(Expr,Boolean)], rulelist : List[Seq])
    : (List[Expr], List[(Expr,Boolean)]) =
      if(rulelist.isEmpty) (easyeqs, easyprds) else
      // Rules with an antecedent are skipped; for the others only the first succedent formula
      // counts, and it must exist or head fails.
      if(rulelist.head.ant.nonEmpty) get_rules_h(easyeqs,easyprds,rulelist.tail) else {
        val phi = rulelist.head.suc.head
        // By operator precedence this reads: an equation with no variable side, or any negated
        // equation.
        if(phi.eqp && !phi.term1.xovp && !phi.term2.xovp ||
          phi.negp && phi.fma.eqp)
          // Formulas with more than 8 symbols are dropped, so a 9-symbol equation never enters
          // easyeqs.
          if (phi.term_symno>8) get_rules_h(easyeqs,easyprds,rulelist.tail) else
            get_rules_h(phi.remnumexpr::easyeqs,easyprds,rulelist.tail)
        else
        if(phi.predp || phi.negp && phi.fma.predp)
          if(phi.term_symno>8) get_rules_h(easyeqs,easyprds,rulelist.tail) else
            get_rules_h(easyeqs,(phi.remnumexpr,true)::easyprds,rulelist.tail)
        else
        // An equivalence with exactly one variable whose left side is a predicate, or negated
        // predicate, over an instopp operator listed in preds is tagged false; plain predicates
        // are tagged true.
        if(phi.equivp && phi.variables.length==1 && (
          phi.fma1.predp && phi.fma1.prd.instopp && preds.contains(phi.fma1.prd.rawop) ||
            phi.fma1.negp && phi.fma1.fma.predp && phi.fma1.fma.prd.instopp && preds.contains(phi.fma1.fma.prd.rawop)))
              if(phi.term_symno>8) get_rules_h(easyeqs,easyprds,rulelist.tail) else
                get_rules_h(easyeqs,(phi.remnumexpr,false)::easyprds,rulelist.tail)
        else
          get_rules_h(easyeqs,easyprds,rulelist.tail)

      };
    get_rules_h(Nil,Nil,rulelist)
  }

  /**
   * Gives the substitutions recorded for exactly this formula, with Nil as orl's fallback when the
   * lookup fails.
   */
  def get_used_substs(formula : Expr, substinfo : List[(Expr,List[List[Expr]])]) : List[List[Expr]] =
    orl(find((pa:(Expr,List[List[Expr]]) ) => pa._1==formula, substinfo)._2, Nil)

  /**
   * Compares with equal_substlp rather than ==, stops at the first match and gives false on an
   * empty list.
   */
  def used_substlp(substl : Substlist, used_substs : List[Substlist]) : Boolean =
    if(used_substs.isEmpty) false else
    if(substl.equal_substlp(used_substs.head)) true else
        used_substlp(substl,used_substs.tail)

  /**
   * A result is dropped when its terms, put in the order of vars, equal one of the used term
   * lists.
   */
  def remove_used_substs(substres_list : List[Substres], vars : List[Xov], used_substs : List[List[Expr]])
   : List[Substres] =
    substres_list.filterNot((sr:Substres) =>
      used_substs.contains(substitutionfct.get_ordered_terms(vars, sr.substreslist)))

  /**
   * Needs a non-empty list whose elements each have a non-empty notmatchedfmas; the smallest first
   * score wins and ties go to the earlier element, so scores 2,1,1 pick the second.
   */
  def chose_best_subst(substs : List[Substres]) : Substres ={
    if(substs.tail.isEmpty) substs.head else
    {
      val best_subst = chose_best_subst(substs.tail);
      if(best_subst.notmatchedfmas.head._2 < substs.head.notmatchedfmas.head._2)
        best_subst else
        substs.head
    }
  }

  def get_real_subst_h[A](substs           : List[Substlist],
                          less_fma         : Expr,
                          ant_list         : List[Expr],
                          simpstuff        : Datasimpstuff,
                          sysinfo          : Systeminfo,
                          initialforwardinfo : Forwardsimpinfo,
                          options          : A) : List[Substlist] =
    // Keeps, in their original order, the substitutions under which the instantiated formula
    // passes logic_test against ant_list; empty input gives Nil.
    if(substs.isEmpty) Nil else
    {
      val sulist : Substlist = substs.head;
      val real_less_fma = less_fma.subst(sulist.suvarlist, sulist.sutermlist,false,false);
      orl(
      {
        // The test's value is discarded: only a failure, which orl catches, sends control to the
        // branch that leaves this substitution out.
        kiv.simplifier.plsimplifier.logic_test(treeconstrs.mkseq(ant_list,Nil),
                                               real_less_fma,
                                               simpstuff,
                                               sysinfo.sysoptions,
                                               initialforwardinfo,
                                               false);//TODO: Think about choicep. Think about sysinfo, options.
        sulist::get_real_subst_h(substs.tail,
                                 less_fma,
                                 ant_list,
                                 simpstuff,
                                 sysinfo,
                                 initialforwardinfo,
                                 options)
      },
        get_real_subst_h(substs.tail, less_fma, ant_list, simpstuff, sysinfo, initialforwardinfo, options))
    }

}
