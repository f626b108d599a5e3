/*
 * Bindings of metavariables, with one case class for each kind: expressions, programs, variable
 * lists, formula lists and declaration lists. Each case class sets its own kind test to true and
 * gives its two selectors as its fields. Every other selector keeps the base default, which fails,
 * so a lookup must check the kind test before it reads a selector, as the inst methods do.
 */
package kiv.mvmatch

import kiv.expr.{Expr, Xov}
import kiv.prog.{Prog, Vdecl}
import kiv.util.basicfuns.fail

/** The binding of one metavariable. A selector applied to the wrong kind fails. */
abstract class PatMatch {
  /**
   * The kind tests default to false, and each case class overrides exactly one of them.
   */
  def exprmatchp: Boolean = false
  def progmatchp: Boolean = false
  def vlmatchp: Boolean = false
  def flmatchp: Boolean = false
  def vdlmatchp: Boolean = false
  def exprmatchmv: PatExpr = fail()
  def exprmatchexpr: Expr = fail()
  def progmatchmv: PatProg = fail()
  def progmatchprog: Prog = fail()
  def vlmatchmv: Vlmv = fail()
  def vlmatchvl: List[Xov] = fail()
  def flmatchmv: Flmv = fail()
  def flmatchfl: List[Expr] = fail()
  def vdlmatchmv: Vdlmv = fail()
  def vdlmatchvdl: List[Vdecl] = fail()
}

case class PatExprmatch(override val exprmatchmv: PatExpr, override val exprmatchexpr: Expr) extends PatMatch {
  override def exprmatchp: Boolean = true
}
case class PatProgmatch(override val progmatchmv: PatProg, override val progmatchprog: Prog) extends PatMatch {
  override def progmatchp: Boolean = true
}
case class PatVlmatch(override val vlmatchmv: Vlmv, override val vlmatchvl: List[Xov]) extends PatMatch {
  override def vlmatchp: Boolean = true
}
case class PatFlmatch(override val flmatchmv: Flmv, override val flmatchfl: List[Expr]) extends PatMatch {
  override def flmatchp: Boolean = true
}
case class PatVdlmatch(override val vdlmatchmv: Vdlmv, override val vdlmatchvdl: List[Vdecl]) extends PatMatch {
  override def vdlmatchp: Boolean = true
}
