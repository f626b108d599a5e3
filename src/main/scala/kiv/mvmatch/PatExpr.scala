package kiv.mvmatch

import scala.language.implicitConversions
import kiv.expr._
import kiv.util.Hashval
import kiv.util.basicfuns.fail
import kiv.util.primitive.find

/**
 * A pattern for expressions: an expression with metavariables. pathash is the key of the top
 * operator of the expressions it matches (hashval_any for a bare metavariable).
 */
abstract class PatExpr extends PatObj[Expr] with ExprorPatExpr {
  def pathash: Hashval = Hashval.hashval_any()
}

object PatExpr {
  /** An expression as a pattern that matches only itself. */
  implicit def expr2patexpr(e: Expr): PatExpr = PatGround(e)

  /** Matches the patterns against the objects in order (fails if the lengths differ). */
  def patmatch_list[A](pats: List[PatObj[A]], objs: List[A], mt: List[PatMatch]): List[PatMatch] =
    if (pats.length != objs.length) fail()
    else (pats, objs).zipped.foldLeft(mt)((m, po) => po._1.patmatch(po._2, m))
}

/** An expression metavariable ($phi): it matches any expression, the same one at each occurrence. */
case class Exprmv(mvsym: Symbol) extends PatExpr {
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] = mv.add_exprmatch_to_patmatch(mt, this, obj)
  def inst(mt: List[PatMatch]): Expr = find((p: PatMatch) => p.exprmatchp && p.exprmatchmv == this, mt).exprmatchexpr
  override def toString: String = "$" + mvsym.name
}

/** An expression without metavariables. */
case class PatGround(expr: Expr) extends PatExpr {
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] = if (obj == expr) mt else fail()
  def inst(mt: List[PatMatch]): Expr = expr
  override def pathash: Hashval = if (expr.opp) Hashval(expr.opsym) else Hashval.hashval_any()
  override def toString: String = expr.toString
}

/** The application of the operation fct (e.g. a connective) to argument patterns. */
case class PatAp(fct: Expr, args: List[PatExpr]) extends PatExpr {
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] =
    if (obj.app && obj.fct == fct) PatExpr.patmatch_list(args, obj.termlist, mt) else fail()
  def inst(mt: List[PatMatch]): Expr = Ap(fct, args.map(_.inst(mt)))
  override def pathash: Hashval = if (fct.opp) Hashval(fct.opsym) else Hashval.hashval_any()
  override def toString: String = fct + args.mkString("(", ", ", ")")
}

/** all vl. fma (allp true) or ex vl. fma (allp false). */
case class PatQuant(allp: Boolean, vl: PatObj[List[Xov]], fma: PatExpr) extends PatExpr {
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] =
    if (if (allp) obj.allp else obj.exp) fma.patmatch(obj.fma, vl.patmatch(obj.vl, mt)) else fail()
  def inst(mt: List[PatMatch]): Expr = if (allp) All(vl.inst(mt), fma.inst(mt)) else Ex(vl.inst(mt), fma.inst(mt))
  override def pathash: Hashval = Hashval(Symbol(if (allp) "all" else "ex"))
  override def toString: String = (if (allp) "all " else "ex ") + vl + ". " + fma
}

/** The program formulas [ prog ] fma (modality "box"), \< prog \> fma ("dia") and \<| prog \|> fma ("sdia"). */
case class PatProgfma(modality: String, prog: PatProg, fma: PatExpr) extends PatExpr {
  private def kindp(obj: Expr): Boolean =
    modality match { case "box" => obj.boxp case "dia" => obj.diap case _ => obj.sdiap }
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] =
    if (kindp(obj)) fma.patmatch(obj.fma, prog.patmatch(obj.prog, mt)) else fail()
  def inst(mt: List[PatMatch]): Expr = modality match {
    case "box" => Box(prog.inst(mt), fma.inst(mt))
    case "dia" => Dia(prog.inst(mt), fma.inst(mt))
    case _ => Sdia(prog.inst(mt), fma.inst(mt))
  }
  override def pathash: Hashval = modality match {
    case "box" => Hashval.hashval_box()
    case "dia" => Hashval.hashval_dia()
    case _ => Hashval.hashval_sdia()
  }
  override def toString: String = modality + "(" + prog + ") " + fma
}

/**
 * The temporal formulas \A fma (on all paths) and \G fma (always), which only the shapes of
 * sublemmas use. No expression has these forms, so nothing matches them and they have no instance.
 */
case class PatTemporal(tlop: String, fma: PatExpr) extends PatExpr {
  def patmatch(obj: Expr, mt: List[PatMatch]): List[PatMatch] = fail()
  def inst(mt: List[PatMatch]): Expr = fail()
  override def toString: String = tlop + " " + fma
}
