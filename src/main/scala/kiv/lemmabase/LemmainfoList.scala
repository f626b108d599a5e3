package kiv.lemmabase

import kiv.proof.Seq
import kiv.util.basicfuns.fail

/** A list of lemmas with the search by sequent. */
class LemmainfoList(val lemmainfolist: List[Lemmainfo]) {
  /** The first sequent lemma whose sequent is seq; fails if there is none. */
  def find_lemma(seq: Seq): Lemmainfo =
    lemmainfolist.find(linfo => linfo.lemmagoal.seqgoalp && linfo.thelemma == seq).getOrElse(fail())
}

object LemmainfoList {
  implicit def toLemmainfoList(l: List[Lemmainfo]): LemmainfoList = new LemmainfoList(l)
}
