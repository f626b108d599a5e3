package kiv.expr

import kiv.signature.defnewsig

/** Fresh variables. */
object variables {
  /** Each variable kept if it is not forbidden, else a fresh one of the same type and flexibility (all distinct). */
  def get_new_vars_if_needed(vars: List[Xov], forbidden: List[Xov]): List[Xov] =
    vars.foldLeft(List[Xov]())((res, v) =>
      res :+ (if (!forbidden.contains(v) && !res.contains(v)) v
              else defnewsig.newxov(defnewsig.basename(v.xovsym), v.typ, v.flexiblep, forbidden ::: vars ::: res)))
}
