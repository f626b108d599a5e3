package kiv.proof

import kiv.expr.{CvarsSeq, Expr, Xov, exprfuns}
import kiv.signature.Currentsig

/** The sequent ant ⊢ suc: the conjunction of ant implies the disjunction of suc. */
case class Seq(ant: List[Expr], suc: List[Expr]) extends CvarsSeq {
  def free: List[Xov] = (ant ::: suc).flatMap(_.free).distinct
  def variables: List[Xov] = (ant ::: suc).flatMap(_.variables).distinct
  /** The sorts, operations and variables the sequent uses. */
  def currentsig: Currentsig = exprfuns.currentsig_of_exprs(ant ::: suc)
  override def toString: String = ant.mkString(", ") + " ⊢ " + suc.mkString(", ")
}
