package kiv.expr

import kiv.signature.globalsig

/** Functions on formulas. */
object formulafct {
  /** The conjunction of the formulas (right nested); true for none. */
  def mk_conjunction(l: List[Expr]): Expr =
    if (l.isEmpty) globalsig.true_op else l.reduceRight(exprfuns.mkcon)
  /** The negation of f, with ¬ true = false, ¬ false = true and ¬ ¬ g = g. */
  def mk_t_f_neg(f: Expr): Expr =
    if (f.truep) globalsig.false_op else if (f.falsep) globalsig.true_op else if (f.negp) f.fma else exprfuns.mkneg(f)
}
