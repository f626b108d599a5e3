package kiv.tl

import kiv.util.Hashval

/**
 * A primitive strategy: prims_downfun maps a state to the state of a subproblem (and the match it
 * needs), prims_upfun maps the original state, the match and the solved subproblem back.
 */
case class Primstrategy[A, B](prims_downfun: Tlstate[A] => (Tlstate[B], LTLMT),
                              prims_upfun: (Tlstate[A], LTLMT, Tlstate[B]) => Tlstate[A])

/** A strategy lifts a rule (e.g. to the formula under a modality); s_hash is the key of the operator it lifts through. */
case class Strategy(s_hash: Hashval, s_fun: Tlrule[Tlseq, Tlseq] => Tlrule[Tlseq, Tlseq])
