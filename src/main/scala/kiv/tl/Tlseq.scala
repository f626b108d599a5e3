package kiv.tl

import kiv.expr.Expr

/**
 * The object of the TL rules: the formula tlseq_expr under the assumptions tlseq_env (true, or a
 * conjunction), read as env -> expr. In lemma text it is written `E -> F`.
 */
case class Tlseq(tlseq_env: Expr, tlseq_expr: Expr)
