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
  /** A (conditional) rewrite rule: the succedent is one equation, the antecedent holds its preconditions. */
  def is_weak_rewrite_seq: Boolean = suc.length == 1 && suc.head.eqp
  /** An equivalence lemma: the succedent is one equivalence, the antecedent holds its preconditions. */
  def is_equiv_seq: Boolean = suc.length == 1 && suc.head.equivp
}
