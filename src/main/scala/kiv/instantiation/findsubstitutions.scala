/*
 * Finds candidate instantiations for vars by matching the formulas of a clause against a sorted
 * sequent (Fssorted) and against easy rules. fma_match dispatches one formula by shape to the
 * do_match_* list functions. add_fma_to_clause_match combines those results with the results
 * already built for earlier formulas. select_complete_substitutions then tries to bind variables
 * that are still open by unifying left-over formulas by reflexivity or with easy rules.
 * fltostructseq splits a formula list into the sequent parts used by rule application.
 */
package kiv.instantiation

import kiv.expr.{Expr, NumOp, Xov, free}
import kiv.expr.exprfuns.{mkeq, mkneg}
import kiv.expr.variables.get_new_vars_if_needed
import kiv.gui.dialog_fct
import kiv.heuristic.Heutype
import kiv.kivstate.Options
import kiv.prog.Prog
import kiv.simplifier.{Csimprule, Datasimpstuff, Structseq}
import kiv.util.basicfuns._
import kiv.util.primitive._

import kiv.instantiation.findsubstsbasic._

object findsubstitutions {

def get_closing_result (results: List[Substres]): List[Substres] =
  // Returns at most one result, the first that is perfect, or Nil when none is.
  results.find(_.substresperfectp).toList

/* extends each result by substitutions for the variables that are still unmatched */

def select_complete_substitutions[A,B] (vars: List[Xov], results: List[Substres],
					easyrules: (List[Expr], List[(Expr, Boolean)]), simpstuff: A, options: B):
						List[Substres] = 
 FlatMap((res: Substres) => {val Substlist(vs,_) = res.substreslist
                         // A result whose substitution already covers every variable is kept as it
                         // is; the others are expanded into zero or more completions.
                         val nonmatchedvs = detdifference(vars, vs)
                         if (nonmatchedvs.isEmpty) List(res)
                         else all_extensions_substres_by_reflexivity_and_easyrules(res, nonmatchedvs, easyrules)},
         results)

def all_extensions_substres_by_reflexivity_and_easyrules(subres: Substres,
                             nonmatchedvs: List[Xov], easyrules: (List[Expr], List[(Expr, Boolean)])) : List[Substres] =
  // The search starts with no skipped formulas and no added bindings, and keeps the result's
  // perfect flag.
  all_extensions_substres_by_refl_and_easyrules_h(subres.notmatchedfmas,
                   Nil, subres.substreslist.suvarlist,
                   subres.substreslist.sutermlist, Nil, Nil,
                   nonmatchedvs, subres.substresperfectp, easyrules)

def all_extensions_substres_by_refl_and_easyrules_h(nonmatchedfmas: List[(Expr, Int)],
                                         impossiblefmas: List[(Expr, Int)],
                                          subvars: List[Xov], subterms: List[Expr],
				addsubvars : List[Xov], addsubterms: List[Expr], 
                                          nonmatchedvs: List[Xov], isperfectp: Boolean,
                                          easyrules: (List[Expr], List[(Expr, Boolean)])):
                    List[Substres] =
  // Running out of formulas while variables are still open yields no completion for this branch.
  if (nonmatchedfmas.isEmpty) Nil
  else {val xcarnonmatchedfmas = nonmatchedfmas.head
        val carnonmatchedfmas = xcarnonmatchedfmas._1
	dialog_fct.checkInterrupted
	// Only formulas containing an open variable can help; others go only through the skip branch
	// res2.
	val domvars = detintersection(carnonmatchedfmas.variables, nonmatchedvs)
        val res1 = if (domvars.isEmpty) Nil
                   else {val suclosing_list0 = unify_by_refl_and_easyrules_all(carnonmatchedfmas, domvars, easyrules)
                         // Duplicate unifiers are dropped so identical completions are not
                         // produced twice.
                         val suclosing_list = remove_duplicates(suclosing_list0)
	            FlatMap((xsu0: (List[(Xov, Expr)], Boolean)) =>
	                     {val (su0, closingp) = xsu0
	                      val (vsu, tsu0) = (fsts(su0), snds(su0))
	                      // New terms are rewritten with the existing substitution, and bindings
	                      // added earlier in the branch are rewritten the same way, so the added
	                      // bindings stay consistent with it.
	                      val tsu = tsu0.map(_.subst(subvars, subterms, true, false))
	                      val newnonmatchedvs = detdifference(nonmatchedvs, vsu)
	                      val newaddsubvars = vsu ::: addsubvars
	                      val newaddsubterms = tsu ::: addsubterms.map(_.subst(subvars, subterms, true, false))
			      // A completion is perfect only if every unification used along the branch closes
			      // the formula.
			      val newisperfectp = isperfectp && closingp
	                      if (newnonmatchedvs.isEmpty) 
                                // The fold prepends the skipped formulas back in their original
                                // order: impossible [b,a] onto [c,d] gives [a,b,c,d]. The current
                                // formula stays in the list, while formulas used at earlier steps
                                // of the branch are not in it.
                                List(Substres(impossiblefmas.foldLeft(nonmatchedfmas)
                                                ((li, x) => x :: li),
                                              Substlist(subvars:::newaddsubvars,
                                                        subterms:::newaddsubterms),
                                              newisperfectp))
	                      else all_extensions_substres_by_refl_and_easyrules_h(nonmatchedfmas.tail,
			      					               impossiblefmas,
	                                                       subvars, subterms, newaddsubvars,
						   newaddsubterms, newnonmatchedvs, newisperfectp, easyrules)},
		  	    suclosing_list)}
       // The alternative branch skips the current formula and records it as impossible, so every
       // choice of formulas to use is explored.
       val res2 = all_extensions_substres_by_refl_and_easyrules_h(nonmatchedfmas.tail, xcarnonmatchedfmas :: impossiblefmas,
	                                                      subvars, subterms, addsubvars, 
                                                              addsubterms, nonmatchedvs, isperfectp, easyrules)
       res1 ::: res2}

/* unifies phi by reflexivity or with some easy rule; the flag tells whether the result closes */

def unify_by_refl_and_easyrules_all(phi: Expr, domvars: List[Xov], easyrules: (List[Expr], List[(Expr, Boolean)])):
                      List[(List[(Xov,Expr)], Boolean)] = {
  dialog_fct.checkInterrupted
  // For an equation, unifying its two sides closes it outright; each easy equation of the same
  // type is also tried, and failed attempts are dropped.
  if (phi.eqp)
    orl({List((phi.term1.unify(phi.term2, domvars), true))}, {Nil}) :::
	mapremove((x: Expr) => if (x.eqp && x.term1.typ == phi.term1.typ)
	                         (unify_with_easyrule(phi,x, domvars), true) else fail,
                                 easyrules._1)
  else if (phi.negp && phi.fma.eqp)
    // A negated equation is matched only against negated easy equations with the same term type.
    mapremove((x: Expr) => if (x.negp && x.fma.eqp && x.fma.term1.typ == phi.fma.term1.typ)
                             (unify_with_easyrule(phi.fma,x.fma, domvars), true) else fail,
              easyrules._1)
  else if (phi.predp)
    // For predicates, the easy rule's own flag decides whether the result closes.
    mapremove((x: (Expr, Boolean)) => if (x._1.predp && phi.prd == x._1.prd)
	                                (unify_with_easyrule(phi, x._1, domvars), x._2) else fail,
              easyrules._2)
  else if (phi.negp && phi.fma.predp)
    mapremove((x: (Expr, Boolean)) => if (x._1.negp && x._1.fma.predp && phi.fma.prd == x._1.fma.prd)
	                         (unify_with_easyrule(phi.fma,x._1.fma, domvars), x._2) else fail,
              easyrules._2)
  else List()
}

def unify_with_easyrule(substrule: Expr, easyrule: Expr, vars: List[Xov]) = {
  val vs = easyrule.free
  // The easy rule's free variables are renamed apart from those of the target formula, so the two
  // formulas share no names by accident.
  val nvs = get_new_vars_if_needed(vs, substrule.free)
  val reasyrule = easyrule.replace(vs, nvs, true)
  val uni = substrule.unify(reasyrule, detunion(nvs, vars))
  // Bindings for the renamed rule variables are discarded; only bindings of vars are returned.
  val resuni = uni.filterNot(x => nvs.contains(x._1))
  val codresuni = snds(resuni)
  val freeres = free.free_exprlist(codresuni)
  // A unifier is rejected if any returned term still contains a variable of vars or a renamed rule
  // variable.
  if (detintersection(vars:::nvs, freeres).isEmpty) resuni else fail
}

/* extends each previous result by the matches of carsubstcl */

def add_fma_to_clause_match[A ]
                      (vars: List[Xov], carsubstcl: (Expr, Int), prevresults: List[Substres],
		       sorted: Fssorted, seqvars: A, simpstuff: Datasimpstuff, options: Options,
		       easyrules: (List[Expr], List[(Expr, Boolean)]), border: Int, heuristictyp: Heutype,
                       fmaresno: Int, complexeqs: List[(Expr,Expr)]): List[Substres] = {

   // Only the variables of vars that occur free in this formula decide whether prior bindings
   // already instantiate it.
   val vs = detintersection(vars, carsubstcl._1.free)
   val carresults = fma_match(vars, carsubstcl, sorted, seqvars, simpstuff,
                              options, easyrules, border, heuristictyp, complexeqs)
   prevresults.foldLeft(Nil: List[Substres])((newresults, prevresult) =>
   // loop over prevresults
    {val substli = prevresult.substreslist
     val varli = substli.suvarlist
     // When the previous result binds all of these, the formula is instantiated and looked up in
     // the sequent instead of being matched again.
     if (subsetp(vs, varli)) 
      /* case where all important vars are already instantiated, then scarsubstcl need not be further instantiated */
       {val Substlist(_,termli) = substli
        val eqvars = sorted.fsvarlist
        val eqreplvars = sorted.fsrepllist
        // Bound terms are first rewritten with the sequent's equation replacements before the
        // formula is instantiated.
        val termli1 = termli.map(_.subst(eqvars, eqreplvars, true, false))
				        // subterms without sequent vars
        val scarsubstcl : Expr = carsubstcl._1.subst(varli, termli1, true, false)
	// A lookup that succeeds keeps the result, which stays perfect only if the lookup closed the
	// formula.
	orl({val (_,closedp) = sorted.find_fssorted(scarsubstcl, easyrules)
              Substres(prevresult.notmatchedfmas, substli,
	                    prevresult.substresperfectp && closedp,
                          false).insert_result(newresults, fmaresno)},
	    {val notmfmas = carsubstcl :: prevresult.notmatchedfmas
	     // If the lookup fails, the formula is recorded as unmatched, but only while sum_values of
	     // the unmatched list stays below border or all of vars are bound; otherwise the result is
	     // dropped.
	     if (sum_values(notmfmas) < border || set_equal(varli, vars))
	      Substres(notmfmas, substli, prevresult.substresperfectp, false)
                .insert_result(newresults, fmaresno) else newresults})}
     else
       // Each match of this formula is combined with the previous result; combinations that fail
       // are skipped.
       carresults.foldLeft(newresults)(
        (newresults, carresult) =>
	     orl({prevresult.combine_fma_res(vars, carresult, border).insert_result(newresults, fmaresno)},
                 {newresults}))})
}

def equal_call(acall: Prog, phi: Expr, psi0: Expr): Boolean = {
  // split_leadingstm brings the leading call of psi0 to the front so that its parameters and
  // remaining formula can be compared.
  val psi = psi0.split_leadingstm
  val acall2 = psi.prog
  acall2.callp && acall.proc == acall2.proc &&
  acall.apl.avalueparams == acall2.apl.avalueparams &&
  phi == psi.fma.replace(acall2.apl.avarparams.map(_.top_fctvar), acall.apl.avarparams.map(_.top_fctvar), false)
}

def equal_bcall(acall: Prog, phi: Expr, psi0: Expr): Boolean = {
  val psi = psi0.split_leadingstm
  val acall2 = psi.prog
  acall2.bcallp && acall.proc == acall2.proc &&
  (acall.cxp :: acall.apl.avalueparams) == (acall2.cxp :: acall2.apl.avalueparams) &&
  phi == psi.fma.replace(acall2.apl.avarparams.map(_.top_fctvar), acall.apl.avarparams.map(_.top_fctvar), false)
}

def fma_match[A , B]
         (vars: List[Xov], substfma: (Expr, Int), sorted: Fssorted, seqvars: A,
	  simpstuff: Datasimpstuff, options: Options,
          easyrules: (List[Expr], List[(Expr, Boolean)]), border: B, heuristictyp: Heutype,
          complexeqs: List[(Expr,Expr)]): List[Substres] = {

  val formula = substfma._1
  // Negation is looked through for dispatch, so a negated equation or predicate is matched against
  // the same sequent lists.
  val posfma = if (formula.negp) formula.fma else formula
  val afcts = simpstuff.dsimplist.assocfcts
  val cfcts = simpstuff.dsimplist.commfcts
  dialog_fct.checkInterrupted
  if (formula.eqp) {val leftterm = formula.term1
                    val rightterm = formula.term2
	            // A positive equation is also matched side against side: the right side must
	            // contain no variable of vars for the left to be matched to it, else the same is
	            // tried the other way round. Such a match closes the equation and leaves nothing
	            // unmatched.
	            do_match_eqlist(vars, substfma, sorted.fseqs, afcts,cfcts) :::
                    (orl({List(Substres(Nil, 
                                        orl({if (disjointp(vars,rightterm.variables))
                                               match_term(vars, leftterm, rightterm, afcts, cfcts)
	                                     else fail },
	                                    {if (disjointp(vars,leftterm.variables))
                                               match_term(vars, rightterm, leftterm, afcts, cfcts)
	                                     else fail}),
	                             true, false))}, {Nil})) :::
			     do_match_easyeqs(vars, substfma, easyrules._1)}
  else {if (posfma.eqp) {
              // A negated equation gets no side-against-side match, only sequent equations and
              // easy equations.
              do_match_eqlist(vars, substfma, sorted.fseqs, afcts,cfcts) ::: 
                 do_match_easyeqs(vars, substfma, easyrules._1)}
  else if (posfma.predp)
              {do_match_predlist(vars, substfma, sorted.fspreds, complexeqs, afcts,cfcts) ::: 
                 do_match_easypreds(vars, substfma, easyrules._2)}
  else if (posfma.bxpp)
              {do_match_bxplist(vars, substfma, sorted.fsbxps, afcts,cfcts)}
  else {if (posfma.diap || posfma.sdiap)
           do_match_dialist(vars, substfma, sorted.fsdias, sorted, simpstuff,
                            options, easyrules, heuristictyp)
  else if (posfma.boxp)
           // A box is matched as its dia form, keeping the formula's weight.
           do_match_dialist(vars, (formula.box_to_dia,substfma._2), sorted.fsdias, sorted, simpstuff,
                            options, easyrules, heuristictyp)
  else if (posfma.exp || posfma.allp)
           do_match_quantlist(vars, substfma, sorted.fsrest, sorted, simpstuff,
                              options, easyrules, heuristictyp)
  else if (posfma.tl_dynp)
	    do_match_bxplist(vars, substfma, sorted.fsrest, afcts,cfcts)
  else List(Substres(List(substfma), Substlist(Nil, Nil), true, false))}}
}

def do_match_quantlist(vars: List[Xov], substquant: (Expr,Int), restlist: List[(Expr,Boolean)],
                            sorted: Fssorted, simpstuff: Datasimpstuff, options: Options,
                            easyrules: (List[Expr], List[(Expr, Boolean)]), heuristictyp: Heutype): List[Substres] =
  // The fold starts from one fallback result that leaves the formula unmatched and prepends the
  // matches of each candidate, so the last candidate's matches come first and the fallback comes
  // last.
  restlist.foldLeft(List(Substres(List(substquant), Substlist(Nil, Nil), true, false)))(
                (results, carrestlist) => substquant._1.do_match_quant(vars, carrestlist._1, carrestlist._2,
                                         sorted, simpstuff, options, easyrules, heuristictyp) ::: results)

def do_match_bxplist(vars: List[Xov], substbxp: (Expr,Int), bxplist: List[(Expr,Boolean)],afcts: List[(NumOp,Csimprule)],cfcts: List[(NumOp,Csimprule)]): List[Substres] =
  bxplist.foldLeft(List(Substres(List(substbxp), Substlist(Nil, Nil), true, false)))(
                (results, carbxplist) => substbxp._1.do_match_bxp(vars, carbxplist._1, carbxplist._2, afcts, cfcts) ::: results)

def do_match_easypreds[A](vars: List[Xov], substpred: (Expr,A), easypreds: List[(Expr,Boolean)]): List[Substres] =
  // Unlike the sequent lists, easy rules add no fallback; no match means no result.
  easypreds.foldLeft(Nil: List[Substres])(
               (results, easypred) => substpred._1.do_match_easyrule(vars, easypred._1, easypred._2) ::: results)

def do_match_easyeqs[A](vars: List[Xov], substeq: (Expr,A), easyeqs: List[Expr]): List[Substres] =
  easyeqs.foldLeft(Nil: List[Substres])(
              (results, easyeq) => {val xres = substeq._1.do_match_easyrule(vars, easyeq, true)
                                    // Each easy equation is also tried with its sides swapped,
                                    // keeping any negation, so a=b also matches as b=a.
                                    val neweq = if (easyeq.negp) mkneg(mkeq(easyeq.fma.term2, easyeq.fma.term1))
                                                else mkeq(easyeq.term2, easyeq.term1)
                                    xres ::: substeq._1.do_match_easyrule(vars, neweq, true) ::: results})

def do_match_predlist(vars: List[Xov], substpred: (Expr,Int), predlist: List[(Expr,Boolean)], complexeqs: List[(Expr,Expr)],afcts: List[(NumOp,Csimprule)],cfcts: List[(NumOp,Csimprule)]): List[Substres] =
  predlist.foldLeft(List(Substres(List(substpred), Substlist(Nil, Nil), true, false)))(
               (results, carpredlist) => substpred._1.do_match_pred
                 (vars, carpredlist._1, carpredlist._2, complexeqs, afcts,cfcts) ::: results)

def do_match_dialist(vars: List[Xov], substdia: (Expr,Int), dialist: List[(Expr,Boolean)],
                          sorted: Fssorted, simpstuff: Datasimpstuff, options: Options,
                          easyrules: (List[Expr], List[(Expr, Boolean)]), heuristictyp: Heutype): List[Substres] =
  dialist.foldLeft(List(Substres(List(substdia), Substlist(Nil, Nil), true, false)))( 
              (results, cardialist) => 
                substdia._1.do_match_dia(vars, cardialist._1, cardialist._2, sorted, simpstuff, 
                                         options, easyrules, Nil, heuristictyp) ::: results)

def do_match_eqlist(vars: List[Xov], substeq: (Expr,Int), eqlist: List[(Expr,Boolean)],afcts: List[(NumOp,Csimprule)],cfcts: List[(NumOp,Csimprule)]): List[Substres] =
  eqlist.foldLeft(List(Substres(List(substeq), Substlist(Nil, Nil), true, false)))(
             (results, careqlist) => substeq._1.do_match_eq
                (vars, careqlist._1, careqlist._2,afcts,cfcts) ::: results)

// Structures for use of rule-application code

def fltostructseq (fml: List[Expr]): Structseq = {
  // Negated formulas belong to the succedent, with the negation removed; the unnegated ones form
  // the antecedent.
  val negfmas = fml.filter(_.negp)
  val sucfmas = negfmas.map(_.fma)
  val antfmas = detdifference(fml, negfmas)
  val anteqs = antfmas.filter(_.eqp)
  val antpreds = antfmas.filter(_.predp)
  val suceqs = sucfmas.filter(_.eqp)
  val sucpreds = sucfmas.filter(_.predp)
  val antrest = detdifference(detdifference(antfmas, anteqs), antpreds)
  val sucrest = detdifference(detdifference(sucfmas, suceqs), sucpreds)
  // The formulas left after equations and predicates are split by plfmap into propositional ones
  // and the rest.
  val antpl = antrest.filter(_.plfmap)
  val sucpl = sucrest.filter(_.plfmap)
  val antdl = detdifference(antrest,antpl)
  val sucdl = detdifference(sucrest,sucpl)
  Structseq(anteqs,antpreds,antpl,antdl,suceqs,sucpreds,sucpl,sucdl)
}

}
