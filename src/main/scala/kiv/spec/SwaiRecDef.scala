package kiv.spec

import kiv.expr.Expr
import kiv.proof.Seq

/**
 * The recursive definition of defop by its axioms: the rank (number of argument lists), the
 * recursion info, per axiom its defining call and recursive calls, the operations called, and the
 * termination argument (an order or measure with its proof obligations), if any.
 */
case class SwaiRecDef(defop: AnyDefOp, rank: Int, recursive: Option[Int], axioms: List[Seq], calls: List[Expr],
                      reccalls: List[List[RecCall]], calledops: List[AnyDefOp], termination: Option[(Expr, List[Seq])])
