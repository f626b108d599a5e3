package kiv.instantiation

import kiv.expr.Expr
import kiv.expr.Xov
import kiv.expr.variables.melt_substl
import kiv.util.basicfuns.fail
import kiv.util.primitive.{set_equal, subsetp}
import kiv.instantiation.findsubstsbasic.{notmatched_union, sum_values, which_pos}

/**
 * A result of finding substitutions: the formulas not matched yet with their values, the
 * substitution, and whether every match on the way closes. The fourth flag is carried along as the
 * callers give it.
 */
case class Substres(notmatchedfmas: List[(Expr, Int)], substreslist: Substlist, substresperfectp: Boolean, substresflag: Boolean = false) {

  /** This result put into results, which are ordered by descending value of their unmatched formulas, keeping the limit best (the last). */
  def insert_result(results: List[Substres], limit: Int): List[Substres] = {
    val pos = which_pos(sum_values(notmatchedfmas), results, 0)
    val res = results.take(pos) ::: this :: results.drop(pos)
    res.drop(res.length - limit)
  }

  /** Like insert_result, unless a result with the same substitution and the same unmatched formulas is there. */
  def insert_fma_result(results: List[Substres], limit: Int): List[Substres] =
    if (results.exists(r => r.substreslist.equal_substlp(substreslist) && set_equal(r.notmatchedfmas, notmatchedfmas))) results
    else insert_result(results, limit)

  /** Like insert_result, unless a result that substitutes the same for vars with unmatched formulas of no higher value is there. */
  def insert_cl_result(results: List[Substres], limit: Int, vars: List[Xov]): List[Substres] = {
    def onvars(r: Substres) = substitutionfct.substlist_restrict(r.substreslist, vars)
    if (results.exists(r => onvars(r).equal_substlp(onvars(this)) && sum_values(r.notmatchedfmas) <= sum_values(notmatchedfmas))) results
    else insert_result(results, limit)
  }

  /** The two results together: both substitutions (fails where they differ), the unmatched formulas of both (each once, with its larger value). */
  def combine_res(other: Substres): Substres =
    Substres(notmatched_union(notmatchedfmas, other.notmatchedfmas),
             melt_substl(substreslist.suvarlist, substreslist.sutermlist, other.substreslist.suvarlist, other.substreslist.sutermlist),
             substresperfectp && other.substresperfectp)

  /** combine_res of the result so far with the result of one more formula; fails if the unmatched value reaches border before every variable of vars is substituted. */
  def combine_fma_res(vars: List[Xov], other: Substres, border: Int): Substres = {
    val res = combine_res(other)
    if (sum_values(res.notmatchedfmas) < border || subsetp(vars, res.substreslist.suvarlist)) res else fail()
  }
}
