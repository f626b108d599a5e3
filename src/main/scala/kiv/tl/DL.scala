/*
 * Builds the dynamic-logic rules of the temporal-logic prover from parsed equivalence patterns
 * over diamond, strong-diamond and box formulas. Each simple rule comes in three forms: a
 * Primtlrule built from a pattern and an optional test, a Tlrule that runs the test when tried and
 * puts the application in a named thunk, and a _fun that does both at once. The lemma strategies
 * wrap another rule between a sublemma's prims_downfun and prims_upfun, so the inner rule works on
 * the state that the downstep produces. The test helpers read the matched program and formula and
 * either fail or return a thunk that computes the replacement. The lists at the end collect the
 * forms, keyed by Hashval, for use by other code.
 */
package kiv.tl

import kiv.basic._
import kiv.expr.{Xov, _}
import kiv.expr.exprfuns._
import kiv.mvmatch.{PatExpr, PatPair}
import kiv.printer.prettyprint.xformat
import kiv.prog.{Assign, Prog}
import kiv.tl.param._
import kiv.util.basicfuns._
import kiv.util.primitive._
import kiv.parser.Parse
import kiv.signature.globalsig._
import kiv.util.Hashval
import kiv.tl.strategyfct._
import kiv.tl.genrule._
import kiv.tl.operatorfct._

object dl {

/* ******************************************************
   ** DL
   ******************************************************* */

private val dl_box_lem_pattern: PatExpr = Parse.parse_patexpr(
 """ \A \G ((true -> $Phi1) -> (true -> $Phi2))
              -> (($Env -> [ $alpha ] $Phi1) -> ($Env -> [ $alpha ] $Phi2))""")

/**
 * Primitive sublemma from the box pattern. Its downfun returns a downstate together with match
 * data mt, and its upfun needs that same mt and the original state to rebuild the outer state, so
 * the two calls must stay paired as in dl_box_lem and dl_box_lem_fun.
 */
val dl_box_lem0: Primstrategy[Tlseq,Tlseq] =
 primsublem("dl box lem", dl_box_lem_pattern)

/**
 * Lifts any rule through the box sublemma. The inner rule runs on the downstate, and each of its
 * options keeps its name while its thunk is extended to send the result up through prims_upfun
 * with the original state and mt. The downstep happens when the rule is tried, the upstep only
 * when an option is forced. An inner rule with no options makes this rule call fail instead of
 * returning an empty list.
 */
val dl_box_lem = new Strategy(Hashval.hashval_box(), (rule: Tlrule[Tlseq,Tlseq]) => r_make("",
  (state: Tlstate[Tlseq]) => dl_box_lem0.prims_downfun(state) match { case (downstate, mt) =>
              val opts = rule.r_func(downstate)
              if(!opts.isEmpty) opts.map(opt => (opt._1,
                                                 () => { val rulestate = opt._2()
                                                         dl_box_lem0.prims_upfun(state, mt, rulestate) }))
              else fail },  Hashval.hashval_box()))

/**
 * Direct counterpart of dl_box_lem without an option list: the given function is applied once to
 * the downstate, and its result is lifted back up.
 */
def dl_box_lem_fun(ruf: Tlstate[Tlseq] => Tlstate[Tlseq]):
  Tlstate[Tlseq] => Tlstate[Tlseq] = (state: Tlstate[Tlseq]) =>
    dl_box_lem0.prims_downfun(state) match { case (downstate,mt) =>
        val rulestate = ruf(downstate)
        dl_box_lem0.prims_upfun(state, mt, rulestate) }

private val dl_sdia_lem_pattern: PatExpr = Parse.parse_patexpr(
""" \A \G ((true -> $Phi1) -> (true -> $Phi2))
              -> (($Env -> \<| $alpha \|> $Phi1) -> ($Env -> \<| $alpha \|> $Phi2))""")

/**
 * Same construction as the box sublemma, with the strong diamond in place of the box.
 */
val dl_sdia_lem0: Primstrategy[Tlseq,Tlseq] =
primsublem("dl sdia lem", dl_sdia_lem_pattern)

/**
 * Mirrors dl_box_lem with the strong-diamond sublemma, keyed to the strong-diamond hash.
 */
val dl_sdia_lem = new Strategy(Hashval.hashval_sdia(), (rule: Tlrule[Tlseq,Tlseq]) => r_make("",
  (state: Tlstate[Tlseq]) => dl_sdia_lem0.prims_downfun(state) match { case (downstate, mt) =>
              val opts = rule.r_func(downstate)
              if(!opts.isEmpty) opts.map(opt => (opt._1,
                                                 () => { val rulestate = opt._2()
                                                         dl_sdia_lem0.prims_upfun(state, mt, rulestate) }))
              else fail },  Hashval.hashval_sdia()))

/**
 * Mirrors dl_box_lem_fun with the strong-diamond sublemma.
 */
def dl_sdia_lem_fun(ruf: Tlstate[Tlseq] => Tlstate[Tlseq]):
  Tlstate[Tlseq] => Tlstate[Tlseq] = (state: Tlstate[Tlseq]) =>
    dl_sdia_lem0.prims_downfun(state) match { case (downstate,mt) =>
        val rulestate = ruf(downstate)
        dl_sdia_lem0.prims_upfun(state, mt, rulestate) }

private val dl_dia_lem_pattern: PatExpr = Parse.parse_patexpr(
"""   \A \G ((true -> $Phi1) -> (true -> $Phi2))
              -> (($Env -> \< $alpha \> $Phi1) -> ($Env -> \< $alpha \> $Phi2))""")

/**
 * Diamond sublemma; of the three sublemmas, it is the only one that the lists at the end of this
 * object register.
 */
val dl_dia_lem0: Primstrategy[Tlseq,Tlseq] = primsublem("dl dia lem", dl_dia_lem_pattern)

/**
 * Mirrors dl_box_lem with the diamond sublemma.
 */
val dl_dia_lem = new Strategy(Hashval.hashval_dia(), (rule: Tlrule[Tlseq,Tlseq]) => r_make("",
  (state: Tlstate[Tlseq]) => dl_dia_lem0.prims_downfun(state) match { case (downstate, mt) =>
              val opts = rule.r_func(downstate)
              if(!opts.isEmpty) opts.map(opt => (opt._1,
                                                 () => { val rulestate = opt._2()
                                                         dl_dia_lem0.prims_upfun(state, mt, rulestate) }))
              else fail },  Hashval.hashval_dia()))

/**
 * Mirrors dl_box_lem_fun with the diamond sublemma.
 */
def dl_dia_lem_fun(ruf: Tlstate[Tlseq] => Tlstate[Tlseq]):
  Tlstate[Tlseq] => Tlstate[Tlseq] = (state: Tlstate[Tlseq]) =>
    dl_dia_lem0.prims_downfun(state) match { case (downstate,mt) =>
        val rulestate = ruf(downstate)
        dl_dia_lem0.prims_upfun(state, mt, rulestate) }

/**
 * The diamond lemma strategy wrapped by s_path_prefix with the path List(1).
 */
val dl_dia_ctxtlem = s_path_prefix(List(1), dl_dia_lem)

/**
 * Primitive counterpart, wrapped with the same path List(1).
 */
val dl_dia_ctxtprimlem = prims_path_prefix(List(1), dl_dia_lem0)

/**
 * pstrat is built once per call, outside the returned function, so every state passed to that
 * function reuses it. Down and up go through the same pstrat so that mt fits the upstep.
 */
def dl_dia_ctxtlem_fun(ruf: Tlstate[Tlseq] => Tlstate[Tlseq]):
  Tlstate[Tlseq] => Tlstate[Tlseq] = { val pstrat = prims_path_prefix(List(1), dl_dia_lem0)
                                       (state: Tlstate[Tlseq]) =>
    pstrat.prims_downfun(state) match { case (downstate,mt) =>
        val rulestate = ruf(downstate)
        pstrat.prims_upfun(state, mt, rulestate) } }

private val dl_dia_comp_pattern: PatExpr =
  Parse.parse_patexpr("""\< $alpha; $beta \> $phi <-> \< $alpha \> \< $beta \> $phi""")

/**
 * Built with primr_mlem from just a name and the pattern: a composition inside a diamond becomes
 * two nested diamonds, with no extra test.
 */
val dl_dia_comp0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_mlem("dl dia comp", dl_dia_comp_pattern)

/**
 * primr_testfunc runs as soon as the rule is tried, so a non-matching state fails here.
 * primr_appfunc is deferred into the thunk of the single named option.
 */
val dl_dia_comp: Tlrule[Tlseq,Tlseq] = new Tlrule(dl_dia_comp0.primr_hash, dl_dia_comp0.primr_name,
  (state: Tlstate[Tlseq]) => { val rulearg = dl_dia_comp0.primr_testfunc(state)
                               List((dl_dia_comp0.primr_name, () => dl_dia_comp0.primr_appfunc(state, rulearg))) })

/**
 * Test and application in one step: the test result goes straight to primr_appfunc, with no option
 * list.
 */
def dl_dia_comp_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_comp0.primr_testfunc(state)
  dl_dia_comp0.primr_appfunc(state, rulearg) }

/**
 * Computes the split for dl_split_tst: each variable assigned by alpha is renamed to a fresh
 * static variable in phi. The names are chosen away from alpha's and phi's variables, so the new
 * ones cannot capture anything. For example, with x assigned and phi
 * mentioning x and y, a fresh x0 gives psi = (x = x0) and chi = phi with x0 for x.
 */
def dl_split_app[A](fut: List[Xov], alpha: Prog, phi: Expr, state: Tlstate[A]):
  Tlstate[((List[Xov],Expr),Expr)] = {
    val devinfo = state.st_devinfo
    val asgvs = alpha.asgvars
    // Flexible variables are rejected before any renaming; the Typeerror shows the program and
    // only the flexible ones among its assigned variables.
    if(asgvs.exists(x => x.flexiblep))
      throw new Typeerror(List(xformat("DL program ~A contains assignments to flexible variables ~A in dl_split_app",
                                       alpha, asgvs.filter(x => x.flexiblep))))
    // Forbidden names for the new statics: the assigned variables, then all of alpha's and all of
    // phi's variables, joined with ::: so repeats stay in.
    val forbs = asgvs:::alpha.variables:::phi.variables
    val newstats = variables.get_new_static_vars_if_needed(asgvs, forbs, devinfo)
    // map2 pairs each assigned variable with the static at the same position, so newstats must
    // line up with asgvs.
    val psi = formulafct.mk_conjunction(map2(mkeq _, asgvs, newstats))
    val chi = phi.replace(asgvs, newstats, true)
    // The result nests as ((newstats, psi), chi), the same shape as the ((vl1, psi), chi) output
    // that the split rules give to mksparam_state.
    state.setSt_obj(((newstats,psi),chi)) }

/**
 * Shared test of the three split rules. It takes alpha and phi from the state object and fails at
 * once when phi has no future variables. Otherwise it defers the renaming in a thunk.
 */
def dl_split_tst(state: Tlstate[(Prog,Expr)]): () => Tlstate[((List[Xov],Expr),Expr)] = {
  val (alpha,phi) = state.st_obj
  val fut = phi.futurevars
  if(fut.isEmpty) fail()
  else () => dl_split_app(fut, alpha, phi, state)
}

private val dl_dia_split_pattern: PatExpr =
  Parse.parse_patexpr("""\< $alpha \> $phi <-> ex $vl1. \< $alpha \> $psi and $chi""")

/**
 * mksparam_state matches out (alpha, phi), lets dl_split_tst decide, and fills $vl1, $psi and
 * $chi. With the example above, the result reads ex x0. <alpha> (x = x0) and chi.
 */
val dl_dia_split0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_pmlem("dl dia split",
              dl_dia_split_pattern,
              mksparam_state(PatPair.toPatPair((alphamv, phimv)),
                             PatPair.toPatPair((PatPair(vl1mv, psimv), chimv)),
                             dl_split_tst))

/**
 * Same eager-test, lazy-apply wrapper as dl_dia_comp.
 */
val dl_dia_split: Tlrule[Tlseq,Tlseq] =
  new Tlrule(dl_dia_split0.primr_hash, dl_dia_split0.primr_name,
             (state: Tlstate[Tlseq]) => { val rulearg = dl_dia_split0.primr_testfunc(state)
                                          List((dl_dia_split0.primr_name, () => dl_dia_split0.primr_appfunc(state, rulearg))) })

def dl_dia_split_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_split0.primr_testfunc(state)
  dl_dia_split0.primr_appfunc(state, rulearg) }

private val dl_box_split_pattern: PatExpr =
  Parse.parse_patexpr("""[ $alpha ] $phi <-> all $vl1. [ $alpha ] $psi -> $chi""")

/**
 * Box form of the split: the new statics are bound universally, and <alpha> is replaced by [alpha]
 * psi implying chi. It uses the same test.
 */
val dl_box_split0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_pmlem("dl box asg",
              dl_box_split_pattern,
              mksparam_state(PatPair.toPatPair((alphamv, phimv)),
                PatPair.toPatPair((PatPair(vl1mv, psimv), chimv)),
                dl_split_tst))

val dl_box_split: Tlrule[Tlseq,Tlseq] = new Tlrule(dl_box_split0.primr_hash, dl_box_split0.primr_name,
  (state: Tlstate[Tlseq]) => { val rulearg = dl_box_split0.primr_testfunc(state)
                               List((dl_box_split0.primr_name, () => dl_box_split0.primr_appfunc(state, rulearg))) })

def dl_box_split_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_box_split0.primr_testfunc(state)
  dl_box_split0.primr_appfunc(state, rulearg) }

/**
 * Unlike the box split, the right side adds the conjunct <| alpha |> true in front of the
 * universally bound implication.
 */
private val dl_sdia_split_pattern: PatExpr =
  Parse.parse_patexpr("""\<| $alpha \|> $phi <-> \<| $alpha \|> true and all $vl1. \<| $alpha \|> $psi -> $chi""")

val dl_sdia_split0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_pmlem("dl sdia asg",
              dl_sdia_split_pattern,
              mksparam_state(PatPair.toPatPair((alphamv, phimv)),
                PatPair.toPatPair((PatPair(vl1mv, psimv), chimv)),
                dl_split_tst))

val dl_sdia_split: Tlrule[Tlseq,Tlseq] = new Tlrule(dl_sdia_split0.primr_hash, dl_sdia_split0.primr_name,
  (state: Tlstate[Tlseq]) => { val rulearg = dl_sdia_split0.primr_testfunc(state)
                               List((dl_sdia_split0.primr_name, () => dl_sdia_split0.primr_appfunc(state, rulearg))) })

def dl_sdia_split_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_sdia_split0.primr_testfunc(state)
  dl_sdia_split0.primr_appfunc(state, rulearg) }

/**
 * One subst call replaces each assigned variable by its term, both lists in assignment order. For
 * example, x := y + 1 with phi x > 0 gives y + 1 > 0.
 */
def dl_dia_asg_app(asgs: List[Assign], phi: Expr): Expr =
  phi.subst(asgs.map(x => x.vari), asgs.map(x => x.term), false, false)

/**
 * Recursive check of phi. It is true for operators, variables, primed and double-primed variables,
 * and numeric, integer and string literals. An application passes only if every element of apexprs
 * passes, and a quantifier or lambda only if its body passes. Every other form gives false.
 */
def primeddlfmap(obj:Expr):Boolean =
  if(obj.opp || obj.xovp || obj.primep || obj.dprimep) true else
  if(obj.app && obj.apexprs.forall(primeddlfmap)) true else
  if((obj.allp || obj.exp) && primeddlfmap(obj.fma)) true else
  if(obj.lambdap && primeddlfmap(obj.lambdaexpr)) true else
  if(obj.numexprp || obj.numintp || obj.numstringp) true else
  false

/**
 * Guard for dl_dia_asg: it fails when phi does not pass primeddlfmap or when any assignment has
 * rasgp. Otherwise it returns the substitution as a thunk.
 */
def dl_dia_asg_tst(in:(Prog,Expr)): () => Expr = {
  val asgs = in._1.assignlist1; val phi = in._2
  if(!primeddlfmap(phi)) fail() else
  if(asgs.exists((x:Assign) => x.rasgp)) fail() else
  () => dl_dia_asg_app(asgs, phi) }

private val dl_dia_asg_pattern: PatExpr = Parse.parse_patexpr(
"""\< $parasg \> $phi <-> $phi0""")

/**
 * mksparam matches (parasg, phi) and puts the thunk's expression into $phi0, so the whole diamond
 * is replaced by the substituted formula.
 */
val dl_dia_asg0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_pmlem("dl dia asg",dl_dia_asg_pattern,
              mksparam(PatPair.toPatPair((parasgmv, phimv)), phi0mv,dl_dia_asg_tst))

/**
 * Same eager-test, lazy-apply wrapper as dl_dia_comp.
 */
val dl_dia_asg: Tlrule[Tlseq,Tlseq] =
  new Tlrule(dl_dia_asg0.primr_hash,
             dl_dia_asg0.primr_name,
             (state: Tlstate[Tlseq]) =>
{ val rulearg = dl_dia_asg0.primr_testfunc(state)
  List((dl_dia_asg0.primr_name,
        () => dl_dia_asg0.primr_appfunc(state, rulearg))) })

def dl_dia_asg_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_asg0.primr_testfunc(state)
  dl_dia_asg0.primr_appfunc(state, rulearg) }

/* conjunction of the equations tvs = taus */
def dl_elim_dia_asg_app(vs: List[Xov], tvs: List[Xov], taus: List[Expr]):
  (List[Xov],Expr) = { val tau = formulafct.mk_conjunction(map2(mkeq _, tvs, taus))
                       (vs,tau) }

/**
 * Needs only the program; the second component, of any type A, is ignored.
 */
def dl_elim_dia_asg_tst[A](in:(Prog,A)): () => (List[Xov],Expr) = {
  var asgs = in._1.assignlist1; val phi:A = in._2
  // divide splits the assignments into those with rasgp and the rest. Only the rest produce
  // equations, but the variables of both groups end up bound in vs.
  val res = divide((x:Assign) => x.rasgp, asgs); val rasgs = res._1; asgs = res._2
  val rvs = rasgs.map(_.vari)
  val tvs = asgs.map(_.vari); val taus  = asgs.map(_.term)
  // Example: x := y + 1 alone gives vs = [x] and tau x = y + 1. Adding z := x fails, since x is
  // then both free in a term and assigned.
  val vs = tvs:::rvs
  /* now check that the free vars of taus do not intersect vs */
  if(!detintersection(vs, FlatMap((x:Expr) => x.free, taus)).isEmpty) fail() else
  () => dl_elim_dia_asg_app(vs, tvs, taus) }

private val dl_elim_dia_asg_dnf_pattern: PatExpr =
  Parse.parse_patexpr("""\< $parasg \> $phi <-> ex $vl. $tau and $phi""")

/**
 * DNF variant: it binds vs existentially in a conjunction and keeps phi unchanged on the right
 * side.
 */
val dl_elim_dia_asg_dnf0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_dnfp(primr_pmlem("elim dia asg dnf",
                         dl_elim_dia_asg_dnf_pattern,
                         mksparam(PatPair.toPatPair((parasgmv, phimv)),
                                  PatPair.toPatPair((vlmv, taumv)), dl_elim_dia_asg_tst)))

val dl_elim_dia_asg_dnf: Tlrule[Tlseq,Tlseq] =
  new Tlrule(dl_elim_dia_asg_dnf0.primr_hash,
             dl_elim_dia_asg_dnf0.primr_name,
             (state: Tlstate[Tlseq]) => { val rulearg = dl_elim_dia_asg_dnf0.primr_testfunc(state)
                                          List((dl_elim_dia_asg_dnf0.primr_name,
                                                () => dl_elim_dia_asg_dnf0.primr_appfunc(state, rulearg))) })

def dl_elim_dia_asg_dnf_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_elim_dia_asg_dnf0.primr_testfunc(state)
  dl_elim_dia_asg_dnf0.primr_appfunc(state, rulearg) }

private val dl_elim_dia_asg_cnf_pattern: PatExpr =
  Parse.parse_patexpr("""\< $parasg \> $phi <-> all $vl. $tau -> $phi""")

/**
 * CNF variant of the same elimination, using all vs. tau -> phi.
 */
val dl_elim_dia_asg_cnf0: Primtlrule[Tlseq,Tlseq,LTLMT] =
  primr_cnfp(primr_pmlem("elim dia asg cnf",
                         dl_elim_dia_asg_cnf_pattern,
                         mksparam(PatPair.toPatPair((parasgmv, phimv)),
                                  PatPair.toPatPair((vlmv, taumv)), dl_elim_dia_asg_tst)))

val dl_elim_dia_asg_cnf: Tlrule[Tlseq,Tlseq] =
  new Tlrule(dl_elim_dia_asg_cnf0.primr_hash,
             dl_elim_dia_asg_cnf0.primr_name,
             (state: Tlstate[Tlseq]) =>
             { val rulearg = dl_elim_dia_asg_cnf0.primr_testfunc(state)
               List((dl_elim_dia_asg_cnf0.primr_name,
                     () => dl_elim_dia_asg_cnf0.primr_appfunc(state, rulearg))) })

def dl_elim_dia_asg_cnf_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_elim_dia_asg_cnf0.primr_testfunc(state)
  dl_elim_dia_asg_cnf0.primr_appfunc(state, rulearg) }

/**
 * r_or2 joins the DNF and CNF variants under the single name "elim dia asg".
 */
val dl_elim_dia_asg: Tlrule[Tlseq,Tlseq] =
  r_set_name("elim dia asg", r_or2(dl_elim_dia_asg_dnf, dl_elim_dia_asg_cnf))

/**
 * Unlike dl_elim_dia_asg_tst, it has no failing case. It renames the assigned variables instead of
 * requiring the terms to avoid them.
 */
def dl_dia_asg_tl_app(in:(Prog,Expr)): (List[Xov], (Expr, Expr)) = {
  val parasg = in._1; val phi = in._2; val asgs = parasg.assignlist1
  val vs = asgs.map(_.vari)
  /* for rhs predicates not all asgs need to be substituted */
  val tasgs = asgs.filterNot((x:Assign)=>x.rasgp)
  val trms = tasgs.map(_.term)
  // Forbidden names: phi's variables other than the assigned ones, plus every variable of the
  // non-rasgp terms.
  val forbs = detunion(detdifference(phi.variables, vs), mk_union(trms.map(_.variables)))
  val vs0 = variables.get_new_vars_if_needed(vs, forbs)
  // posfail gives the position of the assigned variable in vs, and minus one turns it into an
  // index into vs0, so each equation uses the new variable at the matching place.
  val taus = tasgs.map(asg => mkeq(orl(vs0(posfail(asg.vari, vs) - 1), asg.vari), asg.term))
  val tau = formulafct.mk_conjunction(taus)
  // Example: x := x + 1 with phi x > 0, where x0 is picked for x, gives tau x0 = x + 1 and phi0 x0
  // > 0. The rule then yields ex x0. x0 = x + 1 and x0 > 0.
  val phi0 = phi.replace(vs, vs0, true)
  (vs0, (tau, phi0)) }

private val dl_dia_asg_tl_dnf_pattern: PatExpr =
  Parse.parse_patexpr("""\< $parasg \> $phi <-> ex $vl. $tau and $phi0""")

/**
 * mksparam_app calls dl_dia_asg_tl_app directly, with no test step. Its (vs0, (tau, phi0)) result
 * fills $vl, $tau and $phi0.
 */
val dl_dia_asg_tl_dnf0: Primtlrule[Tlseq,Tlseq,LTLMT] = primr_dnfp(
  primr_pmlem("dl dia asg tl dnf",
              dl_dia_asg_tl_dnf_pattern,
              mksparam_app(PatPair.toPatPair((parasgmv, phimv)),
                           PatPair.toPatPair((vlmv, PatPair(taumv, phi0mv))),
                           dl_dia_asg_tl_app)))

val dl_dia_asg_tl_dnf: Tlrule[Tlseq,Tlseq] =
  new Tlrule(dl_dia_asg_tl_dnf0.primr_hash,
             dl_dia_asg_tl_dnf0.primr_name,
             (state: Tlstate[Tlseq]) =>
             { val rulearg = dl_dia_asg_tl_dnf0.primr_testfunc(state)
               List((dl_dia_asg_tl_dnf0.primr_name,
                     () => dl_dia_asg_tl_dnf0.primr_appfunc(state, rulearg))) })

def dl_dia_asg_tl_dnf_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_asg_tl_dnf0.primr_testfunc(state)
  dl_dia_asg_tl_dnf0.primr_appfunc(state, rulearg) }

private val dl_dia_if_pattern: PatExpr =
  Parse.parse_patexpr("""    \< if $phi then $alpha else $beta \> $psi
            <-> $phi and \< $alpha \> $psi or not $phi and \< $beta \> $psi""")

/**
 * Case split on the condition: phi with the then branch, or not phi with the else branch.
 */
val dl_dia_if0: Primtlrule[Tlseq,Tlseq,LTLMT] = primr_mlem("dl dia if", dl_dia_if_pattern)

val dl_dia_if: Tlrule[Tlseq,Tlseq] = new Tlrule(dl_dia_if0.primr_hash, dl_dia_if0.primr_name,
  (state: Tlstate[Tlseq]) => { val rulearg = dl_dia_if0.primr_testfunc(state)
                               List((dl_dia_if0.primr_name, () => dl_dia_if0.primr_appfunc(state, rulearg))) })

def dl_dia_if_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_if0.primr_testfunc(state)
  dl_dia_if0.primr_appfunc(state, rulearg) }

private val dl_dia_skp_pattern: PatExpr =
  Parse.parse_patexpr("""\< skip \> $phi <-> $phi""")

/**
 * A diamond over skip is dropped, leaving only phi.
 */
val dl_dia_skp0: Primtlrule[Tlseq,Tlseq,LTLMT] = primr_mlem("dl dia skp", dl_dia_skp_pattern)

val dl_dia_skp: Tlrule[Tlseq,Tlseq] = new Tlrule(dl_dia_skp0.primr_hash, dl_dia_skp0.primr_name,
  (state: Tlstate[Tlseq]) => { val rulearg = dl_dia_skp0.primr_testfunc(state)
                               List((dl_dia_skp0.primr_name, () => dl_dia_skp0.primr_appfunc(state, rulearg))) })

def dl_dia_skp_fun(state: Tlstate[Tlseq]): Tlstate[Tlseq] = {
  val rulearg = dl_dia_skp0.primr_testfunc(state)
  dl_dia_skp0.primr_appfunc(state, rulearg) }

/**
 * The assignment rules, including dl_elim_dia_asg, which dl_simps does not contain.
 */
val dl_complex = List(dl_dia_asg, dl_dia_asg_tl_dnf, dl_elim_dia_asg)
val dl_complex_case = List()

/**
 * The diamond lemma is the only one registered: dl_lems, dl_primlems and dl_lem_funs hold its
 * strategy, primitive and function forms.
 */
val dl_lems = List(dl_dia_lem)
val dl_primlems = List(dl_dia_lem0)
/**
 * Keyed by the diamond hash, the entry maps a state function to its lifted version through
 * dl_dia_lem_fun.
 */
val dl_lem_funs = List[(Hashval, (Tlstate[Tlseq] => Tlstate[Tlseq]) => (Tlstate[Tlseq] => Tlstate[Tlseq]))](
                     (Hashval.hashval_dia(), ruf => dl_dia_lem_fun(ruf)))

val dl_first_lems = dl_lems
val dl_first_lem_funs = dl_lem_funs

/**
 * Context versions, keyed the same way, built from the forms prefixed with List(1).
 */
val dl_ctxtlems = List(dl_dia_ctxtlem)
val dl_ctxtprimlems = List(dl_dia_ctxtprimlem)
val dl_ctxtlem_funs = List[(Hashval, (Tlstate[Tlseq] => Tlstate[Tlseq]) => (Tlstate[Tlseq] => Tlstate[Tlseq]))](
                     (Hashval.hashval_dia(), ruf => dl_dia_ctxtlem_fun(ruf)))
val dl_first_ctxtlems = List(dl_dia_ctxtlem)

/**
 * Each simplifier is wrapped by r_to_nhr under the diamond hash with its own name, in the order
 * comp, skp, asg, asg tl dnf, if.
 */
val dl_simps = List(r_to_nhr(Hashval.hashval_dia(), "dl dia comp", dl_dia_comp),
                    r_to_nhr(Hashval.hashval_dia(), "dl dia skp", dl_dia_skp),
                    r_to_nhr(Hashval.hashval_dia(), "dl dia asg", dl_dia_asg),
                    r_to_nhr(Hashval.hashval_dia(), "dl dia asg tl dnf", dl_dia_asg_tl_dnf),
                    r_to_nhr(Hashval.hashval_dia(), "dl dia if", dl_dia_if))
/**
 * The same five functions in the same order as dl_simps, without keys. dl_simp_funs pairs each of
 * them with the diamond hash.
 */
val dl_simp_funs0 = List[Tlstate[Tlseq] => Tlstate[Tlseq]](dl_dia_comp_fun, dl_dia_skp_fun, dl_dia_asg_fun,
                     dl_dia_asg_tl_dnf_fun, dl_dia_if_fun)
val dl_simp_funs = List[(Hashval, Tlstate[Tlseq] => Tlstate[Tlseq])](
                     (Hashval.hashval_dia(), dl_dia_comp_fun),
                     (Hashval.hashval_dia(), dl_dia_skp_fun),
                     (Hashval.hashval_dia(), dl_dia_asg_fun),
                     (Hashval.hashval_dia(), dl_dia_asg_tl_dnf_fun),
                     (Hashval.hashval_dia(), dl_dia_if_fun))

val dl_execs = List()

}
