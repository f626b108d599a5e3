package kiv.simplifier

import kiv.expr.Expr

/** The formulas that forward rules have already derived; they hold besides the antecedent. */
case class Forwardsimpinfo(fwfmas: List[Expr])
