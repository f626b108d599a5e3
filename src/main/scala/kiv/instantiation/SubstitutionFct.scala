/*
 * Helpers for substitution lists (parallel variable and term lists) and for replacing terms inside
 * lists of expressions. The list functions remove, keep, reorder or rename entries while keeping
 * each variable aligned with its term. They signal failure by throwing basicfuns.fail. The
 * term-substitution functions map a per-expression substitution over the list and merge the
 * Csimprule lists it returns into one union.
 */
package kiv.instantiation

import kiv.expr._
import kiv.util._

import kiv.simplifier.Csimprule

import kiv.printer.prettyprint //quick for lformat

object substitutionfct {

  def subst_exprs(es : List[Expr], varli: List[Xov], termli: List[Expr], tracep: Boolean, eqp:Boolean) =
    es.map (e => e.subst(varli, termli, tracep, eqp))

  def substlist_remove(sulist : Substlist, vars : List[Xov]) : Substlist = {
    // The lambda throws fail for pairs whose variable is in vars and returns the other pairs
    // unchanged. The result is split back into variable and term lists.
    val res      = listfct.mapremove2 ((x:Xov, y:Expr) => {if(vars.contains(x)) throw basicfuns.fail();(x, y) }, sulist.suvarlist, sulist.sutermlist)
    new Substlist(primitive.fsts(res), primitive.snds(res))
  }

  def substlist_restrict(sulist : Substlist, vars : List[Xov]) : Substlist = {
    val res      = listfct.mapremove2 ((x:Xov, y:Expr) => if(vars.contains(x)) (x, y) else throw basicfuns.fail(), sulist.suvarlist, sulist.sutermlist)
    new Substlist(primitive.fsts(res), primitive.snds(res))
  }

  /**
   * Recursive union of the variables of every term; an empty list gives an empty list.
   */
  def get_all_vars(terms : List[Expr]) : List[Xov] =
    if(terms.isEmpty) List()
    else
      primitive.detunion(terms.head.variables, get_all_vars(terms.tail))

  /**
   * Returns count plus the index of the first term that is a variable, or 0 if none is. For
   * example, [f(x), y] with count 1 gives 2.
   */
  def position_var_term(terms : List[Expr], count : Int) : Int =
    if(terms.isEmpty) 0
    else if(terms.head.xovp) count
    else position_var_term(terms.tail, count+1)

  def get_ordered_terms(vars : List[Xov], substl : Substlist) = {
    def get_ordered_term(v:Xov) = {
      // indexOf yields -1 for a missing variable, so p is 0 exactly when v is absent.
      val p = substl.suvarlist.indexOf(v) + 1
      if (0 == p) throw basicfuns.fail()
      else substl.sutermlist(p-1)
    }
    primitive.mapremove(get_ordered_term, vars)
  }

  /**
   * Builds the result in the order of vars. Variables not in the substitution are skipped, and
   * substitution entries not named in vars are dropped. For example, [x,y,z]->[a,b,c] with vars
   * [z,x] gives [z,x]->[c,a].
   */
  def sort_substlist_rec (vars : List[Xov], su_vars : List[Xov], su_trms : List[Expr], res_vars: List[Xov], res_trms: List[Expr]) : Substlist =
    if(vars.isEmpty) Substlist(res_vars, res_trms)
    else {
      val v = vars.head
      val p = su_vars.indexOf(v) + 1
      if (0 == p) sort_substlist_rec(vars.tail, su_vars, su_trms, res_vars, res_trms)
      else {
        //need to remove pth element
        val trm = su_trms(p-1)
        // The matched pair is removed from the remaining lists, so a variable repeated in vars is
        // not paired twice.
        sort_substlist_rec(vars.tail, listfct.remove_element(p, su_vars), listfct.remove_element(p, su_trms), res_vars :+ v, res_trms :+ trm)
      }
    }

  def sort_substlist(sulist : Substlist, vars : List[Xov]) : Substlist = {
    val su_vars = sulist.suvarlist
    val su_trms = sulist.sutermlist
    if(su_vars == vars) sulist else
    sort_substlist_rec(vars, su_vars, su_trms, List(), List())
  }

  def subst_term_checked(phis : List[Expr], oldterm : Expr, newterm : Expr, afcts : List[(NumOp, Csimprule)], cfcts : List[(NumOp, Csimprule)]) : (List[Expr], List[Csimprule]) ={
    // A variable is replaced by plain subst, which yields no rules. trp is set only for a static
    // variable with a rigid new term, and it is passed as tracep while its negation is passed as
    // eqp.
    if(oldterm.xovp) {
      val trp = oldterm.statxovp && newterm.rigidplfmap
      (phis.map (_.subst(List(oldterm.asInstanceOf[Xov]), List(newterm), trp, !trp)), List())
    }
    else {
      val res = phis.map (_.subst_term_even_in_prog(oldterm, newterm, afcts, cfcts))
      (listfct.triple1s(res), primitive.mk_union(listfct.triple2s(res)))
    }
  }

  def subst_term_not_in_prog(phis:List[Expr], oldterm:Expr, newterm:Expr, afcts:List[(NumOp,Csimprule)], cfcts:List[(NumOp,Csimprule)]) : (List[Expr], List[Csimprule]) ={
    val res = phis.map (_.subst_term_not_in_prog(oldterm, newterm, afcts, cfcts))
    (primitive.fsts(res), primitive.mk_union(primitive.snds(res)))
  }

  def subst_term_even_in_prog (phis : List[Expr], oldterm : Expr, newterm : Expr, afcts : List[(NumOp, Csimprule)],cfcts : List[(NumOp, Csimprule)]) : (List[Expr], List[Csimprule], Boolean) = {
    val res = phis.map (_.subst_term_even_in_prog(oldterm, newterm, afcts, cfcts))
    (listfct.triple1s(res), primitive.mk_union(listfct.triple2s(res)), listfct.triple3s(res).exists(x=>x))
  }

  /**
   * Pairs each variable in vars with a term. A variable missing from su_vars takes the term of the
   * only same-typed substitution variable. With several candidates, it takes the only one whose
   * longer printed name begins with its own printed name; otherwise it fails. su_vars is never
   * shortened, so one term can be reused.
   */
  def adjust_substlist_h (vars : List[Xov], su_vars : List[Xov], su_terms : List[Expr], res_vars: List[Xov], res_terms: List[Expr]) : Substlist =
    if (vars.isEmpty) Substlist(res_vars, res_terms) else {
      val pos = su_vars.indexOf(vars.head) + 1
      if (pos == 0) {
        //find var in s_var with matching sort, but not in substlist
        val v = vars.head
        val eq_sorts = su_vars.filter(vari => vari.typ == v.typ)
        if (eq_sorts.isEmpty) throw basicfuns.fail()
        if (1 == eq_sorts.length) {
          val pos1 = su_vars.indexOf(eq_sorts.head) + 1
          return adjust_substlist_h(vars.tail, su_vars, su_terms, res_vars ::: List(v), res_terms ::: List(su_terms(pos1 - 1)))
        }
        val str = prettyprint.lformat("~A",v)
        val eq_names = eq_sorts.filter(x => {
          val str1 = prettyprint.lformat("~A",x)
          str.length < str1.length && str == stringfuns.substring(str1,1, str.length)
        })
        if (1 == eq_names.length) {
          val pos1 = su_vars.indexOf(eq_names.head) + 1
          return adjust_substlist_h(vars.tail, su_vars, su_terms, res_vars ::: List(v), res_terms ::: List(su_terms(pos1 - 1)))
        }
        throw basicfuns.fail()
      }
      adjust_substlist_h(vars.tail, su_vars, su_terms, res_vars ::: List(vars.head), res_terms ::: List(su_terms(pos - 1)))
    }

  def adjust_substlist(sulist : Substlist, vars : List[Xov]) : Substlist = {
    val su_vars = sulist.suvarlist
    val su_trms = sulist.sutermlist
    if (su_vars == vars) sulist else {
      val only_sus    = primitive.detdifference(su_vars, vars)
      val only_vars   = primitive.detdifference(vars, su_vars)
      // When exactly one variable differs on each side and sits at the same position, that
      // variable is renamed in place and the terms are kept. For example, [x,y] with [x,z] gives
      // [x,z].
      if(variables.check_substlist(su_vars, vars) && 1 == only_sus.length && 1 == only_vars.length) {
        val su_pos = su_vars.indexOf(only_sus.head) + 1
        val va_pos = vars.indexOf(only_vars.head) + 1
        if(su_pos == va_pos)
          Substlist(basicfuns.set(su_pos, only_vars.head, su_vars), su_trms) else
          adjust_substlist_h(vars, su_vars, su_trms, List(), List())
      }
      else
        adjust_substlist_h(vars, su_vars, su_trms, List(), List())

    }
  }
}
