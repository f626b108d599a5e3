/*
 * Helps search for substitutions of metavariables. It orders term pairs for matching and
 * unification, and it rates formulas, clauses and programs with integer values. It matches terms,
 * term lists and formulas into Substlists, and merges candidate Substres results while keeping the
 * best ones. Clause values feed calc_border and the insertion limits. distinct_fmalists sorts
 * sequent formulas into an Fssorted record by kind.
 */
package kiv.instantiation

import kiv.expr.{Expr, NumOp, Xov}
import kiv.expr.exprconstrs.mkdia
import kiv.expr.exprfuns.mkneg
import kiv.heuristic.{Heuinteractivetype, Heutype}
import kiv.prog.Prog
import kiv.proof.Seq
import kiv.simplifier.{Csimprule, Selvarterm}
import kiv.util.listfct
import kiv.util.listfct.sortalist
import kiv.util.basicfuns.{fail, orl}
import kiv.util.primitive.{detdifference, detintersection, find, forall2, mapremove, maxlist, mk_union, remove_equal_once, snds}
import scala.annotation.tailrec

object findsubstsbasic {

/* -------------------------------------------------------------------------------
 * Selection function for the matching and unification algorithms:
 * determines the order in which terms are substituted for metavariables.
 -------------------------------------------------------------------------------*/

  def sel_default(tau : Expr,sigma : Expr) : (Expr,Expr) = {
    // The term with the greater term_height goes first. For example, heights 3 and 2 give
    // (tau,sigma) and heights 1 and 4 give (sigma,tau).
    val term_tau = tau.term_height
    val term_sigma = sigma.term_height
    if(term_tau > term_sigma)                 (tau,sigma)
    else if(term_sigma > term_tau)            (sigma,tau)
    else {
      // A tie at height 0 has no tie-breaker, so it fails.
      if(term_sigma == 0)                     throw fail   //both terms have height 0
      val vars_tau = tau.fct.typ.typelist.length
      val vars_sigma = sigma.fct.typ.typelist.length
      // At equal nonzero height, the term whose head function has fewer argument types goes first.
      // For example, 2 against 3 arguments puts the 2-argument term first; a tie keeps
      // (tau,sigma).
      if(vars_tau > vars_sigma)               (sigma,tau)
      else if(vars_sigma > vars_tau)          (tau,sigma)
      else                                    (tau,sigma)
    }
  }

  def sel_var_term(tau : Expr, sigma : Expr,svt : Selvarterm) : (Expr,Expr) = {
    // Both must be function terms. A term that contains the other as a subterm goes first.
    // Otherwise a term whose head is not in svtconstrs goes before one whose head is, then the
    // same for svtpseudoconstrs, and every remaining tie falls back to sel_default.
    if ( !tau.fcttermp || !sigma.fcttermp ) throw fail
    else if( tau.subtermp( sigma ))         (sigma,tau)
         else if( sigma.subtermp( tau ))    (tau,sigma)
              else if( svt.svtconstrs contains tau.fct )
                   if( svt.svtconstrs contains sigma.fct )  sel_default(tau,sigma) //first depth then arity
                   else                     (sigma,tau)
                   else if( svt.svtconstrs contains sigma.fct )       (tau,sigma)
                        else if( svt.svtpseudoconstrs contains tau.fct)
                             if( svt.svtpseudoconstrs contains sigma.fct )  sel_default(tau,sigma)
                             else                     (sigma,tau)
                        else if( svt.svtpseudoconstrs contains sigma.fct )  (tau,sigma)
                             else                    sel_default(tau,sigma)
  }

/* ----------------------------------------------------------------------------------------
 * Calculating the value of formula lists:
 * first the value of each formula is calculated, then a value for each list
   ---------------------------------------------------------------------------------------*/
  def disjointp[A](list1 : List[A],list2 : List[A]) : Boolean = detintersection(list1,list2).isEmpty

  /**
   * Computes a border from the valued clauses; it is at least one more than the
   * largest single value.
   */
  def calc_border[A](valuedclauses : List[List[(Expr,Int)]],ignorediasp : Boolean, heuristictyp : Heutype,seq : Seq,sorted : A,equivsum : Int) : Int = {
    // plsum is the value of the predicate-logic formulas and diasum the value of all others. Each
    // is scaled by a factor in tenths.
    val valuedfmalist = mk_union(valuedclauses)
    val totalsum = sum_values(valuedfmalist)
    val maxvalue = maxlist(snds(valuedfmalist))
    val diasum = sum_dias(valuedfmalist)
    val plsum = totalsum - diasum
    val anzfmas = seq.ant.length + seq.suc.length

    // Fewer than 8 formulas, or an interactive heuristic, gives 7. Otherwise: not ignoring dias
    // gives 3, ignoring dias with 8 to 11 formulas gives 5, and ignoring dias with 12 or more
    // formulas gives 3.
    val plfactor = if(anzfmas >= 8)
                      if(heuristictyp != Heuinteractivetype)
                        if(ignorediasp)
                          if(anzfmas >= 12)
                            if(heuristictyp != Heuinteractivetype) 3 else 5
                          else 5
                        else 3
                      else 7
                   else 7

    // When dias are ignored, their values count in full (10/10).
    val diafactor = if(ignorediasp) 10 else if(anzfmas >= 8)
                                              if(heuristictyp != Heuinteractivetype) 3 else 7
                                            else 7
    // Each product is divided separately with integer truncation. For example, plfactor 7, plsum
    // 20, diafactor 3, diasum 30 and equivsum 0 give 14 + 9 + 1 = 24.
    val border = (plfactor * plsum)/10 + (diafactor*diasum)/10 + (1 + equivsum)

    // If maxvalue were 30 in that example, the result would be 31, not 24.
    if(border > 1 + maxvalue) border else 1 + maxvalue

  }

  /**
   * Entries with the same key in both lists become one entry with the larger value. For example,
   * [(a,3)] and [(a,5),(b,1)] give [(a,5),(b,1)]. The matched entry is removed from notmatched2 so
   * it is not added twice. When find fails, orl keeps notm1 unchanged.
   */
  def notmatched_union[A](notmatched1 : List[(A,Int)],notmatched2 : List[(A,Int)]) : List [(A,Int)] = {
    if(notmatched1.isEmpty) notmatched2
    else {val notm1 = notmatched1.head
          orl({val notm2 = find((pair : (A,Int)) => notm1._1 == pair._1,notmatched2)
               (notm1._1,notm1._2 max notm2._2)::notmatched_union(notmatched1.tail,remove_equal_once(notm2,notmatched2))},
              notm1::notmatched_union(notmatched1.tail,notmatched2))}
  }

  /**
   * Combines every new result with every old result; combinations that fail are skipped.
   * The combined results are inserted with a limit of 20.
   */
  def merge_fma_results(vars : List[Xov] ,newresults : List[Substres],oldresults : List[Substres],border : Int) : List[Substres] =
    // The accumulator starts empty, so an old result with no successful combination does not
    // appear in the output.
    newresults.foldLeft(List[Substres]())
    {case (mergedresults1,newresult) =>
      oldresults.foldLeft(mergedresults1)
      {case (mergedresults2,oldresult) =>
        orl(newresult.combine_fma_res(vars,oldresult,border).insert_fma_result(mergedresults2,20),
            mergedresults2)
      }
    }

  def merge_results[A,B](newresults : List[Substres],oldresults : List[Substres],border : A,heuristictyp : B,vars : List[Xov]) : List[Substres] = {
    // Each new result is first inserted alone into the old results, with limit 10.
    val initial = newresults.foldLeft(oldresults)
                   {case (results,newresult) => newresult.insert_cl_result(results,10,vars)}
    // Then every new/old pair is combined and inserted too. A failing combine or insert leaves the
    // list unchanged, so the output can hold old, new and combined results.
    newresults.foldLeft(initial)
      {case (mergedresults1,newresult) =>
        oldresults.foldLeft(mergedresults1)
        {case (mergedresults2,oldresult) =>
          orl(newresult.combine_res(oldresult).insert_cl_result(mergedresults2,10,vars),
            mergedresults2)
        }
      }
  }

  /**
   * Recurses to the end first, so bindings keep the order of allvars. Only variables in vars are
   * bound; a flexible one must get an unprimed predicate-logic term. Any other variable must be
   * mapped to itself, or matching fails.
   */
  def matched_subst(vars : List[Xov],allvars : List[Xov],allterms : List[Expr]): Substlist = {
    if(allvars.isEmpty) new Substlist(List(),List())
    else {val substlrest = matched_subst(vars,allvars.tail,allterms.tail)
          val firstvar = allvars.head
          val firstterm = allterms.head
          if(vars.contains(firstvar))
             if(firstvar.flexiblep && !firstterm.unprimedplfmap) throw fail
             else Substlist(firstvar::substlrest.suvarlist,firstterm::substlrest.sutermlist)
          else if(firstvar == firstterm) substlrest else throw fail}
  }

  /**
   * The two operator/rule lists are passed on to acmatch_expr. Dynamic variables must receive
   * unprimed predicate-logic terms before the bindings are filtered by matched_subst.
   */
  def match_term(vars : List[Xov],substterm : Expr,cpterm : Expr,afcts : List[(NumOp,Csimprule)],cfcts : List[(NumOp,Csimprule)]): Substlist = {
    val (substvs,substts) = cpterm.acmatch_expr(substterm,afcts,cfcts)._1
    if(forall2((v : Xov,t : Expr) =>  !(v.dynxovp) || (t.unprimedplfmap),
                substvs,substts) )
      matched_subst(vars,substvs,substts)
    else throw fail
  }

  /**
   * applies the substitution given by vars and terms to theterms
   */
  def subst_termlist(theterms : List[Expr],vars : List[Xov],terms : List[Expr]) : List[Expr] =
   for (ter <- theterms) yield ter.subst(vars,terms,true,false)

  /**
   * terms must be at least as long as substterms. After each match, the bound variables leave vars
   * and their substitution is applied to the remaining substterms, so later matches cannot rebind
   * them differently.
   */
  def match_termlist(vars : List[Xov],substterms : List[Expr],terms : List[Expr],afcts : List[(NumOp,Csimprule)],cfcts : List[(NumOp,Csimprule)]) : Substlist = {
    if(substterms.isEmpty) new Substlist(List(),List())
    else {val substfirst = substterms.head
          val substrest = substterms.tail
          val firstterm = terms.head
          val restterms = terms.tail
          val substl = match_term(vars,substfirst,firstterm,afcts,cfcts)
          val extsubstl = match_termlist(detdifference(vars,substl.suvarlist),subst_termlist(substrest,substl.suvarlist,substl.sutermlist),restterms,afcts,cfcts)
          new Substlist(substl.suvarlist:::extsubstl.suvarlist,substl.sutermlist:::extsubstl.sutermlist)}
  }

  def match_bxp(vars : List[Xov],substbxp : Expr,cpbxp : Expr,afcts : List[(NumOp,Csimprule)],cfcts : List[(NumOp,Csimprule)]) : (Substlist,Boolean) = {
    // The flag returned by weak_acmatch_expr is passed on unchanged next to the filtered
    // substitution.
    val ((substvs,substts),closing) = cpbxp.weak_acmatch_expr(substbxp,afcts,cfcts)
    (matched_subst(vars,substvs,substts),closing)
  }

/* -------------------------------------------------------------------------------
 * Sorting of formula lists on the basis of their head function.
 * -------------------------------------------------------------------------------*/

  def distinct_fmalists(fmas : List[(Expr,Boolean)]) : Fssorted = {
    // Builds the record from the tail up, so every category keeps the input order. A negated
    // formula is classified by its body but stored whole.
    if( fmas.isEmpty )
      Fssorted(List(),List(),List(),List(),List(),List(),List())

    else {
      val firstfma = fmas.head
      val xfirstfma = firstfma._1
      val posfma = if( xfirstfma.negp ) xfirstfma.fma else xfirstfma
      val distinctrest = distinct_fmalists( fmas.tail )
      if(posfma.eqp)
        // A true-flagged equation x = y between two different variables also records x in
        // fsvarlist and y in fsrepllist. This only happens if x was not already recorded by a
        // later formula in the list.
        if(firstfma._2 && xfirstfma.eqp && xfirstfma.term1.xovp && xfirstfma.term2.xovp && xfirstfma.term1 != xfirstfma.term2 && !distinctrest.fsvarlist.contains(xfirstfma.term1.asInstanceOf[Xov]))
          distinctrest.copy( fseqs = firstfma::distinctrest.fseqs, fsvarlist = xfirstfma.term1.asInstanceOf[Xov]::distinctrest.fsvarlist, fsrepllist = xfirstfma.term2.asInstanceOf[Xov]::distinctrest.fsrepllist)
        else
          distinctrest.copy( fseqs = firstfma::distinctrest.fseqs)

      else if(posfma.predp)
             distinctrest.copy( fspreds = firstfma::distinctrest.fspreds )
           else if(posfma.bxpp)
             distinctrest.copy(fsbxps = firstfma::distinctrest.fsbxps)
           else if(posfma.diap)
             distinctrest.copy(fsdias =  firstfma::distinctrest.fsdias)
           else if(posfma.sdiap)
             distinctrest.copy(fsdias =  firstfma::distinctrest.fsdias)
           else if(posfma.boxp)
             // Box formulas are stored among the dias after conversion by box_to_dia, keeping
             // their flag.
             distinctrest.copy(fsdias = (xfirstfma.box_to_dia,firstfma._2)::distinctrest.fsdias)
           else distinctrest.copy(fsrest =  firstfma::distinctrest.fsrest)}
  }

/* -------------------------------------------------------------------------------
 * Sorting and rating of all formulalists on the basis of their number of meta-
 * variables and their contents.
 * -------------------------------------------------------------------------------*/

  def make_valued_clauses[A](clauses : List[List[Expr]],heuristictyp : A) : List[List[(Expr,Int)]] = {
    // Within each clause, formulas are sorted by calc_value in descending order. On equal value,
    // the one with more variables comes first.
    val sortandval_fma = for(cls <- clauses) yield 
                             sortalist( (fm1 : (Expr,Int), fm2 : (Expr,Int)) => fm1._2 > fm2._2 || (fm1._2 == fm2._2 && fm1._1.variables.length > fm2._1.variables.length ),
                                        for(formula <- cls) yield (formula,formula.calc_value))
    val val_cl = for(cls <- sortandval_fma) yield (cls,sum_values(cls))
    // Clauses are then ordered by their summed formula values, highest first.
    val sort_val_cl = sortalist( (cl1 : (List[(Expr,Int)],Int), cl2 : (List[(Expr,Int)],Int)) =>  cl1._2 > cl2._2,
                                 val_cl)
    for(cl <- sort_val_cl) yield cl._1
  }

  def sum_values[A](valuedfmalist : List[(A,Int)]) : Int =
    valuedfmalist.foldLeft(0)({ case (sum, pa) => pa._2 + sum })

  def sum_dias(valuedfmalist : List[(Expr,Int)]) : Int = 
    // Only formulas that are not predicate-logic formulas contribute, so plsum in calc_border is
    // the remainder.
    valuedfmalist.foldLeft(0)({ case (sum, pa) => (if(pa._1.plfmap) 0 else pa._2) + sum })

  /* position at which a result with the given value belongs in restresults */
  @tailrec
  def which_pos(value : Int,restresults : List[Substres],pos : Int) : Int =
    // Returns the first index whose result has a not-matched sum below value, counting from pos.
    // For example, sums [9,7,4], value 5 and pos 0 give 2.
    if(restresults.isEmpty || sum_values(restresults.head.notmatchedfmas) < value) pos
    else which_pos(value,restresults.tail,1 + pos)

  @tailrec
  def equal_substl_h[A,B](vli1 : List[A], tli1 : List[B], vli2: List[A], tli2 : List[B]) : Boolean = {
    // Compares two substitutions as sets of bindings, in any order. Each variable is looked up in
    // vli2 and its term compared, and both are removed (remove_element is 1-based, hence +1). The
    // result is true only if the second lists are also used up.
    if(vli1.isEmpty) vli2.isEmpty
    else {val pos = vli2.indexOf(vli1.head) + 1
          if(pos == 0 || tli1.head != tli2(pos - 1)) false
          else equal_substl_h(vli1.tail,tli1.tail,listfct.remove_element(pos,vli2),listfct.remove_element(pos,tli2))}
  }

}

trait FindSubstsBasicExpr {
  this: Expr =>

    /*
     * returns for a given formula a new formula where the topmost box formula was changed into a dia formula
     */
    def box_to_dia: Expr = {
      // Uses [p]φ ⇔ ¬<p>¬φ without double negation. [p]φ becomes ¬<p>¬φ, [p]¬ψ becomes ¬<p>ψ, and
      // ¬[p]φ becomes <p>¬φ.
      val posfma = if (this.negp) this.fma else this
      val diafma = mkdia(posfma.prog,
        if (posfma.fma.negp) posfma.fma.fma else mkneg(posfma.fma))
      if (this.negp) diafma else mkneg(diafma)
    }

    def termvalue: Int =
      // A function term with a function-term argument rates 2, another function term 1, and
      // anything else 0. For example, f(g(x)) rates 2.
      if (this.fcttermp) (if (this.termlist exists { case ph => ph.fcttermp }) 2 else 1) else 0

    def calc_value_plfma: Int =
      // Negation is transparent. An application sums its argument termvalues plus 2, 3 or 4 for
      // under 3, 3 to 4, or 5 and more arguments; p(f(g(x)),f(x)) rates 2+1+2 = 5. Otherwise opp
      // rates 2, a non-quantifier 3, and a quantifier 4.
      if (this.negp) this.fma.calc_value_plfma
      else if (this.app) {
        val len = this.termlist.length
        (this.termlist.foldLeft(0)({ case (res, x) => res + x.termvalue })) + (if (len < 3) 2 else (if (len < 5) 3 else 4))
      }
      else if (this.opp) 2 else if (!this.allp && !this.exp) 3 else 4

    // The base is 4, plus 1 + termvalue per avalueparam. For example, params rating 0 and 2 give
    // 4+1+3 = 8.
    def calc_value_restriction: Int = this.prog.apl.avalueparams.foldLeft(4)({ case (res, x) => res + 1 + x.termvalue })

    def calc_value: Int =
      // Box and diamond formulas, negated or not, take their program's value (15 or 25). All
      // remaining formulas rate 10.
      if (this.plfmap) this.calc_value_plfma
      else if (this.is_restriction_fma) this.calc_value_restriction
      else if (this.diap || this.boxp) this.prog.calc_prog_value
      else if (this.negp && (this.fma.diap || this.fma.boxp)) this.fma.prog.calc_prog_value else 10
}

trait FindSubstsBasicProg {
  this: Prog =>

  def calc_prog_value : Int =
    // Loops rate 25, including Java while, for and do statements. All other programs rate 15.
    if(this.whilep || this.loopp) 25
    else if(this.javaunitp) (if(this.jkstatement.jkwhilep || this.jkstatement.jkforp || this.jkstatement.jkdop) 25 else 15)
    else 15
}

trait FindSubstsBasicFssorted {
  this: Fssorted =>

  /**
   * Takes the equations followed by the predicates. An entry whose flag is false yields fail
   * instead of its formula.
   */
  def make_ant : List[Expr] = mapremove((phi : (Expr,Boolean)) => if(phi._2) phi._1 else throw fail,
                           this.fseqs:::this.fspreds)
}
