package kiv.rewrite

import kiv.expr.NumOp
import kiv.simplifier.Csimprule

/**
 * The installed rewrite code. globalassocfcts and globalcommfcts are the operations installed as
 * associative and as commutative, each with its rule; while both are empty, metavariable matching
 * compares with ==.
 */
object installcode {
  var globalassocfcts: List[(NumOp, Csimprule)] = Nil
  var globalcommfcts: List[(NumOp, Csimprule)] = Nil
}
