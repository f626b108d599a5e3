package kiv.lemmabase

import kiv.spec.SpecsFctLemmabase

/** The lemmas of a specification (or of one instance of it) with its heuristic info. */
case class Lemmabase(thelemmas: List[Lemmainfo], specheuinfo: Extralemmabase) extends SpecsFctLemmabase {
  def thelemmagoals: List[Lemmagoal] = thelemmas.map(_.lemmagoal)
  def theseqlemmas: List[Lemmainfo] = thelemmas.filter(_.lemmagoal.seqgoalp)
  def thedecllemmas: List[Lemmainfo] = thelemmas.filter(_.lemmagoal.declgoalp)
  def thenoethlemmas: List[Lemmainfo] = thelemmas.filter(_.lemmagoal.noethgoalp)
  def thegenlemmas: List[Lemmainfo] = thelemmas.filter(_.lemmagoal.gengoalp)
  def get_specheuinfo_base: Extralemmabase = specheuinfo
}
