package kiv.lemmabase

import kiv.proof.Seq
import kiv.spec.Gen

/**
 * A lemma of a lemma base: its name, its goal and the `used for' flags of its theorem. The flags
 * decide which rule kinds the lemma is: s (simplifier rule), ls (local simplifier rule), f
 * (forward rule), lf (local forward rule), c (cut rule), lc (local cut rule), e (elimination
 * rule). The weak forms ws and lws (generated injectivity axioms with a conjunction) count as s
 * and ls. Other entries are feature names.
 */
case class Lemmainfo(lemmaname: String, lemmagoal: Lemmagoal, lemmausedfor: List[String]) {
  /** The sequent of a sequent lemma. */
  def thelemma: Seq = lemmagoal.goalseq
  /** The generation principle of a gen lemma. */
  def thegenlemma: Gen = lemmagoal.goalgen

  def is_simprule: Boolean = lemmausedfor.contains("s") || lemmausedfor.contains("ws")
  def is_localsimprule: Boolean = lemmausedfor.contains("ls") || lemmausedfor.contains("lws")
  def is_forwardrule: Boolean = lemmausedfor.contains("f")
  def is_localforwardrule: Boolean = lemmausedfor.contains("lf")
  def is_cutrule: Boolean = lemmausedfor.contains("c")
  def is_localcutrule: Boolean = lemmausedfor.contains("lc")

  /**
   * The features the simplifier config selects by (`simp add <feature>', `forward add
   * <feature>'): the flags, with a simplifier rule named "simp" and a forward rule "forward".
   */
  def simpfeatures: List[String] =
    lemmausedfor.map(f => if (f == "s" || f == "ws") "simp" else if (f == "f") "forward" else f).distinct
}
