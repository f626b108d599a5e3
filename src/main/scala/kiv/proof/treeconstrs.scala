/*
 * Builds a sequent from its antecedent and succedent formula lists, passed through unchanged.
 */
package kiv.proof

import kiv.expr.Expr

object treeconstrs {
  def mkseq(ant: List[Expr], suc: List[Expr]): Seq = Seq(ant, suc)
}
