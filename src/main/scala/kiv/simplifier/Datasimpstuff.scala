package kiv.simplifier

import kiv.expr.NumOp

/** The associative and the commutative functions, each with its rule. */
case class Dsimplist(assocfcts: List[(NumOp, Csimprule)], commfcts: List[(NumOp, Csimprule)])

/** The simplifier's data of a specification. */
case class Datasimpstuff(dsimplist: Dsimplist)
