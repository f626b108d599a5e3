package kiv.simplifier

import kiv.expr.Expr

/** The constructor and pseudo-constructor functions that decide which of two terms is substituted first. */
case class Selvarterm(svtconstrs: List[Expr], svtpseudoconstrs: List[Expr])
