package kiv.spec

import kiv.proof.Seq

/**
 * A named axiom or theorem of a specification: its sequent, its `used for' flags (s, ls, ws,
 * lws, f, lf, c, lc: how the simplifier uses it) and its comment.
 */
case class Theorem(theoremname: String, theoremseq: Seq, theoremusedfor: List[String], theoremcomment: String)
  extends CheckEnrGenDataspecTheorem
