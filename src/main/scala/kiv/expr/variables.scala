package kiv.expr

import kiv.signature.defnewsig

/** Fresh variables. */
object variables {
  /** Each variable kept if it is not forbidden, else a fresh one of the same type and flexibility (all distinct). */
  def get_new_vars_if_needed(vars: List[Xov], forbidden: List[Xov]): List[Xov] =
    vars.foldLeft(List[Xov]())((res, v) =>
      res :+ (if (!forbidden.contains(v) && !res.contains(v)) v
              else defnewsig.newxov(defnewsig.basename(v.xovsym), v.typ, v.flexiblep, forbidden ::: vars ::: res)))

  /** The two variable lists have the same length and the same types position by position. */
  def check_substlist(suvars: List[Xov], vars: List[Xov]): Boolean =
    suvars.length == vars.length && (suvars, vars).zipped.forall(_.typ == _.typ)

  /**
   * Each variable kept if it is static and neither forbidden nor in use in the development
   * (devinfo), else a fresh static variable of the same type (all distinct).
   */
  def get_new_static_vars_if_needed(vars: List[Xov], forbidden: List[Xov], devinfo: List[Xov]): List[Xov] =
    vars.foldLeft(List[Xov]())((res, v) =>
      res :+ (if (!v.flexiblep && !forbidden.contains(v) && !devinfo.contains(v) && !res.contains(v)) v
              else defnewsig.newxov(defnewsig.basename(v.xovsym), v.typ, false, forbidden ::: devinfo ::: vars ::: res)))

  /** The union of the substitutions vars1 := terms1 and vars2 := terms2; fails if they put different terms for a variable. */
  def melt_substl(vars1: List[Xov], terms1: List[Expr], vars2: List[Xov], terms2: List[Expr]): kiv.instantiation.Substlist = {
    val extra = (vars2 zip terms2).filter { case (v, t) => (vars1 zip terms1).find(_._1 == v) match {
      case Some((_, t1)) => if (t1 == t) false else kiv.util.basicfuns.fail()
      case None => true
    } }
    kiv.instantiation.Substlist(vars1 ::: extra.map(_._1), terms1 ::: extra.map(_._2))
  }
}
