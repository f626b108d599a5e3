/*
 * Turns a lemma goal into its sequent, or into an empty sequent for other goals.
 */
package kiv.spec

import kiv.lemmabase.{Lemmagoal}
import kiv.proof._
import kiv.proof.treeconstrs.mkseq

trait SpecsFctLemmagoal{ self: Lemmagoal =>


def goal_to_seq[A](spvars:A) : Seq = if(seqgoalp) goalseq else mkseq(List(), List())

}
