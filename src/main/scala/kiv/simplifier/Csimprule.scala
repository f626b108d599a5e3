package kiv.simplifier

import kiv.proof.Seq

/** A simplifier rule: the name of the lemma and its sequent (e.g. the associativity or commutativity law of an operation). */
case class Csimprule(rulename: String, ruleseq: Seq)
