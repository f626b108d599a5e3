/*
 * Matches the program of a diamond formula against the program of another, giving a substitution
 * for vars plus both formula bodies with their corresponding variable parameters renamed to shared
 * fresh names. Calls or bcalls of the same procedure are matched parameter by parameter, and pairs
 * of Java units go to the Java matcher. Any other pair is first tried by renaming cmpprog and
 * matching the whole programs. If that fails, if-then-skip and while programs are matched on their
 * test and then recursively on their branch or body. Any failing step aborts through fail.
 */
package kiv.instantiation

import kiv.expr.{Expr, NumOp, Xov}
import kiv.expr.variables.{get_new_vars_if_needed, melt_substl}
import kiv.prog.{OldProc, Prog}
import kiv.prog.progfct.mkprogfma
import kiv.simplifier.Csimprule
import kiv.util.basicfuns._
import kiv.util.primitive._

import kiv.instantiation.findsubstsbasic._

trait FindSubstitutionsProg {this : Prog =>

def do_match_prog (vars: List[Xov], cmpprog: Prog, psubstdia: Expr, pcmpdia: Expr,
                   xvars: List[Xov], afcts: List[(NumOp, Csimprule)],cfcts: List[(NumOp,Csimprule)]):
                  (Substlist, Expr, Expr, List[Xov]) =
  /* xvars: bound programvariables in term */
  if (this.callp && cmpprog.callp && proc==cmpprog.proc) {
    val functp = cmpprog.proc.asInstanceOf[OldProc].functp
    // Value parameters are matched first; only su0 is later applied to psubstdia, so bindings
    // found from variable parameters do not rewrite that formula.
    val su0 = match_termlist(vars, apl.avalueparams, cmpprog.apl.avalueparams,afcts,cfcts)
    // A functional procedure without output parameters skips this step; otherwise variable
    // parameters, with su0 applied, are matched only for the variables su0 left unbound.
    val su1 = if (functp && cmpprog.proc.mode.moutparams.isEmpty) su0
             else {val su1 = match_termlist(detdifference(vars, su0.suvarlist),
                                 subst_termlist(apl.avarparams, su0.suvarlist, su0.sutermlist), cmpprog.apl.avarparams,afcts,cfcts)
                   Substlist(su0.suvarlist:::su1.suvarlist, su0.sutermlist:::su1.sutermlist)}
    val Substlist(suvarlist1,sutermlist1) = su1
    val modsubstdia = psubstdia.subst(su0.suvarlist, su0.sutermlist, true, false)
    // Substituting may rewrite the leading program; if it is no longer a call, the match is
    // abandoned.
    if (!modsubstdia.prog.callp) fail
    val modsubstprog = modsubstdia.prog
    // With output parameters present, the outputs rather than the variable parameters are paired
    // and renamed.
    val (substvarparams0, cmpvarparams0) = if (cmpprog.proc.mode.moutparams.isEmpty)
                                            (modsubstprog.apl.avarparams, cmpprog.apl.avarparams)
                                           else (modsubstprog.apl.aoutparams, cmpprog.apl.aoutparams)
    val varpairs0 = substvarparams0.zip(cmpvarparams0)
    // Pairs of two plain variables get one common fresh name below; every other pair must match as
    // terms, binding only variables still open after su1.
    val (varpairs,nonvarpairs) = varpairs0.partition(x => x._1.isInstanceOf[Xov] && x._2.isInstanceOf[Xov])
    val su2 = match_termlist(detdifference(vars, su1.suvarlist),
                             subst_termlist(fsts(nonvarpairs), su1.suvarlist, su1.sutermlist),
                             snds(nonvarpairs),afcts,cfcts)
    val Substlist(su2vars, su2terms) = su2
    val substvarparams = fsts(varpairs).map(_.asInstanceOf[Xov])
    val cmpvarparams = snds(varpairs).map(_.asInstanceOf[Xov])
    // The fresh names avoid the bound variables, the variables being instantiated and all
    // variables of both formulas.
    val forbs = detunion(xvars,detunion(vars,detunion(pcmpdia.variables,modsubstdia.variables)))
    val newvarparams = get_new_vars_if_needed(substvarparams, forbs)
    (Substlist(suvarlist1:::su2vars, sutermlist1:::su2terms),
     modsubstdia.fma.replace(substvarparams, newvarparams, false),
     pcmpdia.fma.replace(cmpvarparams, newvarparams, false), newvarparams:::xvars)}
  else {if (bcallp && cmpprog.bcallp && proc==cmpprog.proc)
          {val functp = cmpprog.proc.asInstanceOf[OldProc].functp
           // For bcalls, cxp is matched together with the value parameters, and the result is su,
           // with no output-parameter step.
           val su0 = match_termlist(vars, cxp ::apl.avalueparams, cmpprog.cxp :: cmpprog.apl.avalueparams,afcts,cfcts)
           val su = if (functp) su0
                    else {val su1 = match_termlist(detdifference(vars, su0.suvarlist),
                                 subst_termlist(apl.avarparams, su0.suvarlist, su0.sutermlist), cmpprog.apl.avarparams,afcts,cfcts)
                   Substlist(su0.suvarlist:::su1.suvarlist, su0.sutermlist:::su1.sutermlist)}
           val modsubstdia = psubstdia.subst(su0.suvarlist, su0.sutermlist, true, false)
           if (!modsubstdia.prog.bcallp) fail
           val modsubstprog = modsubstdia.prog
           val substvarparams = modsubstprog.apl.avarparams.map(_.top_fctvar)
           val cmpvarparams = cmpprog.apl.avarparams.map(_.top_fctvar)
           val forbs = detunion(xvars,detunion(vars,detunion(pcmpdia.variables,modsubstdia.variables)))
           val newvarparams = get_new_vars_if_needed(substvarparams, forbs)
           (su,
            modsubstdia.fma.replace(substvarparams, newvarparams, false),
            pcmpdia.fma.replace(cmpvarparams, newvarparams, false), newvarparams:::xvars)}
         else if (javaunitp && cmpprog.javaunitp)
                kiv.java.findsubstitutions.do_match_javaunit(vars, this, cmpprog,
                                                             psubstdia, pcmpdia, xvars,afcts,cfcts)
              else orl({val (cmpprog1,su) = rename_prog(cmpprog, false)
                 // Formulas come back unchanged here; if this matching fails, orl tries the
                 // structural alternative.
                 val Substlist(suvarlist1, sutermlist1) = matched_subst(vars, cmpprog1,su)
                 (Substlist(suvarlist1,sutermlist1), psubstdia.fma, pcmpdia.fma, xvars)},
                {if (ifp && prog2.skipp && cmpprog.ifp && cmpprog.prog2.skipp ||
                     whilep && cmpprog.whilep)
                   {val bxpsubst = match_term(vars, bxp, cmpprog.bxp,afcts,cfcts)
                    val Substlist(bxpsubstvars,bxpsubstterms) = bxpsubst
                    val newvars = detdifference(vars, bxpsubstvars)
		    // Both formulas get their program replaced by the if branch or the while body before
		    // recursing; the test bindings and the recursive ones are joined by melt_substl.
		    val (progsubst, q2,q3,q4) =
	             (if (cmpprog.ifp) prog1 else prog).do_match_prog(vars, if (cmpprog.ifp) cmpprog.prog1 else cmpprog.prog,
	                            mkprogfma(psubstdia,if (cmpprog.ifp) psubstdia.prog.prog1 else psubstdia.prog.prog,psubstdia.fma),
                                    mkprogfma(pcmpdia,if (cmpprog.ifp) pcmpdia.prog.prog1 else pcmpdia.prog.prog,pcmpdia.fma),
                                    xvars, afcts,cfcts)
                    (melt_substl(bxpsubst.suvarlist,bxpsubst.sutermlist,progsubst.suvarlist,progsubst.sutermlist), q2, q3, q4)}
                 else fail})
}

}
