package kiv.instantiation

import kiv.expr.{Expr, Xov}

/** A substitution as two parallel lists: the variables and the terms put for them. */
case class Substlist(suvarlist: List[Xov], sutermlist: List[Expr])
