/*
 * Patterns for lists of variables, lists of formulas and lists of declarations. patmatch hands the
 * object to mv's add helper for its kind, and inst looks up this metavariable's binding of the
 * same kind in mt.
 */
package kiv.mvmatch

import kiv.expr.{Expr, Xov}
import kiv.prog.Vdecl
import kiv.util.primitive.find

/** A variable-list metavariable ($vl), e.g. the bound variables of a quantifier. */
case class Vlmv(mvsym: Symbol) extends PatObj[List[Xov]] {
  def patmatch(obj: List[Xov], mt: List[PatMatch]): List[PatMatch] = mv.add_vlmatch_to_patmatch(mt, this, obj)
  /**
   * The kind test vlmatchp comes before vlmatchmv because a binding of another kind fails on that
   * selector, and && then skips it.
   */
  def inst(mt: List[PatMatch]): List[Xov] = find((p: PatMatch) => p.vlmatchp && p.vlmatchmv == this, mt).vlmatchvl
  override def toString: String = "$" + mvsym.name
}

/** A formula-list metavariable. */
case class Flmv(mvsym: Symbol) extends PatObj[List[Expr]] {
  def patmatch(obj: List[Expr], mt: List[PatMatch]): List[PatMatch] = mv.add_flmatch_to_patmatch(mt, this, obj)
  def inst(mt: List[PatMatch]): List[Expr] = find((p: PatMatch) => p.flmatchp && p.flmatchmv == this, mt).flmatchfl
  override def toString: String = "$" + mvsym.name
}

/** A metavariable for a list of variable declarations. */
case class Vdlmv(mvsym: Symbol) extends PatObj[List[Vdecl]] {
  def patmatch(obj: List[Vdecl], mt: List[PatMatch]): List[PatMatch] = mv.add_vdlmatch_to_patmatch(mt, this, obj)
  def inst(mt: List[PatMatch]): List[Vdecl] = find((p: PatMatch) => p.vdlmatchp && p.vdlmatchmv == this, mt).vdlmatchvdl
  override def toString: String = "$" + mvsym.name
}
