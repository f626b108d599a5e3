package kiv.simplifier

import kiv.expr.Expr

/** A sequent split into equations, predicates, other predicate logic formulas and the rest, each side apart. */
case class Structseq(anteqs: List[Expr], antpreds: List[Expr], antpl: List[Expr], antdl: List[Expr],
                     suceqs: List[Expr], sucpreds: List[Expr], sucpl: List[Expr], sucdl: List[Expr])
