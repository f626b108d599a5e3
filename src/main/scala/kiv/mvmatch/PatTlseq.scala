package kiv.mvmatch

import kiv.tl.Tlseq

/** A pattern for a Tlseq env -> expr. */
case class PatTlseq(patenv: PatExpr, patexpr: PatExpr) extends PatObj[Tlseq] {
  def patmatch(obj: Tlseq, mt: List[PatMatch]): List[PatMatch] =
    patexpr.patmatch(obj.tlseq_expr, patenv.patmatch(obj.tlseq_env, mt))
  def inst(mt: List[PatMatch]): Tlseq = Tlseq(patenv.inst(mt), patexpr.inst(mt))
}
