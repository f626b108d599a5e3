package kiv.tl

import kiv.mvmatch.PatObj
import kiv.util.basicfuns.fail

/**
 * Parameter functions of lemmas: they bind the metavariables that only the right side of a lemma
 * has. A Paramfun gets the state and the match of the left side and runs its test at once (failing
 * if the lemma does not apply); it returns the deferred computation of the extended match.
 */
object param {
  type Paramfun = (Tlstate[Tlseq], LTLMT) => () => LTLMT

  /** tst gets in's instance; the value of the thunk it returns is matched against out. */
  def mksparam[A, B](in: PatObj[A], out: PatObj[B], tst: A => () => B): Paramfun =
    (state: Tlstate[Tlseq], mt: LTLMT) => {
      val th = tst(in.inst(mt.ltlmt_matches))
      () => mt.setmatches(out.patmatch(th(), mt.ltlmt_matches)) }

  /** As mksparam, but tst gets the state with in's instance as its object, and gives a state. */
  def mksparam_state[A, B](in: PatObj[A], out: PatObj[B], tst: Tlstate[A] => () => Tlstate[B]): Paramfun =
    (state: Tlstate[Tlseq], mt: LTLMT) => {
      val th = tst(state.setSt_obj(in.inst(mt.ltlmt_matches)))
      () => mt.setmatches(out.patmatch(th().st_obj, mt.ltlmt_matches)) }

  /** No test: the thunk matches app's result for in's instance against out. */
  def mksparam_app[A, B](in: PatObj[A], out: PatObj[B], app: A => B): Paramfun =
    (state: Tlstate[Tlseq], mt: LTLMT) =>
      () => mt.setmatches(out.patmatch(app(in.inst(mt.ltlmt_matches)), mt.ltlmt_matches))

  /** Only a test on in's instance (false fails); no new bindings. */
  def mksparam_tst[A](in: PatObj[A], tst: A => Boolean): Paramfun =
    (state: Tlstate[Tlseq], mt: LTLMT) =>
      if (tst(in.inst(mt.ltlmt_matches))) () => mt else fail()
}
