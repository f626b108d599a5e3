package kiv.tl

import kiv.mvmatch.PatMatch

/**
 * The result of matching a lemma: the bindings of its metavariables, and, once the parameter test
 * of the lemma has run, the deferred computation of the bindings of the metavariables only its
 * right side has.
 */
case class LTLMT(ltlmt_matches: List[PatMatch], ltlmt_param: Option[() => LTLMT] = None) {
  def setmatches(matches: List[PatMatch]): LTLMT = LTLMT(matches, ltlmt_param)
  /** The bindings together with those of the parameter computation (which runs now). */
  def allmatches: List[PatMatch] = ltlmt_param match {
    case Some(th) => th().ltlmt_matches
    case None => ltlmt_matches
  }
}
