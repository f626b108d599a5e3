package kiv.spec

import kiv.expr.{NumOp, Op}

/**
 * A constructor of a data sort with its selectors (none for a constant), its comment, and its
 * optional test predicate with the predicate's comment.
 */
case class Constructordef(constructorop: NumOp, selectorlist: List[Selector], constructorcomment: String,
                          constructorprdandcomment: Option[(Op, String)])
  extends CheckEnrGenDataspecConstructordef with SpecfunsConstructordef with SpecsFctConstructordef {
  def hasprd: Boolean = constructorprdandcomment.isDefined
  def constructorprd: Op = constructorprdandcomment.get._1
  def constructorprdcomment: String = constructorprdandcomment.get._2
}
