package kiv.tl

import kiv.expr.Xov

/**
 * The state a rule works on: the object st_obj, the variables st_devinfo that are in use elsewhere
 * in the development (fresh variables avoid them too), and st_dnfp, which says whether results
 * should be disjunctive (ex/and: true) or conjunctive (all/->: false).
 */
case class Tlstate[A](st_obj: A, st_devinfo: List[Xov] = Nil, st_dnfp: Boolean = true) {
  /** The same state with another object. */
  def setSt_obj[B](obj: B): Tlstate[B] = Tlstate(obj, st_devinfo, st_dnfp)
}
