package kiv.mvmatch

import kiv.prog.{Comp, If, Prog}
import kiv.util.basicfuns.fail
import kiv.util.primitive.find

/** A pattern for programs. */
abstract class PatProg extends PatObj[Prog]

/** A program metavariable ($alpha): it matches any program, the same one at each occurrence. */
case class Progmv(mvsym: Symbol) extends PatProg {
  def patmatch(obj: Prog, mt: List[PatMatch]): List[PatMatch] = mv.add_progmatch_to_patmatch(mt, this, obj)
  def inst(mt: List[PatMatch]): Prog = find((p: PatMatch) => p.progmatchp && p.progmatchmv == this, mt).progmatchprog
  override def toString: String = "$" + mvsym.name
}

/** A program metavariable ($parasg) that matches only parallel assignments. */
case class Parasgmv(mvsym: Symbol) extends PatProg {
  def patmatch(obj: Prog, mt: List[PatMatch]): List[PatMatch] =
    if (obj.parasgp) mv.add_progmatch_to_patmatch(mt, this, obj) else fail()
  def inst(mt: List[PatMatch]): Prog = find((p: PatMatch) => p.progmatchp && p.progmatchmv == this, mt).progmatchprog
  override def toString: String = "$" + mvsym.name
}

/** prog1; prog2 */
case class PatComp(prog1: PatProg, prog2: PatProg) extends PatProg {
  def patmatch(obj: Prog, mt: List[PatMatch]): List[PatMatch] =
    if (obj.compp) prog2.patmatch(obj.prog2, prog1.patmatch(obj.prog1, mt)) else fail()
  def inst(mt: List[PatMatch]): Prog = Comp(prog1.inst(mt), prog2.inst(mt))
  override def toString: String = prog1 + "; " + prog2
}

/** if bxp then prog1 else prog2 */
case class PatIf(bxp: PatExpr, prog1: PatProg, prog2: PatProg) extends PatProg {
  def patmatch(obj: Prog, mt: List[PatMatch]): List[PatMatch] =
    if (obj.ifp) prog2.patmatch(obj.prog2, prog1.patmatch(obj.prog1, bxp.patmatch(obj.bxp, mt))) else fail()
  def inst(mt: List[PatMatch]): Prog = If(bxp.inst(mt), prog1.inst(mt), prog2.inst(mt))
  override def toString: String = "if " + bxp + " then " + prog1 + " else " + prog2
}

/** A program without metavariables (e.g. skip). */
case class PatGroundProg(prog: Prog) extends PatProg {
  def patmatch(obj: Prog, mt: List[PatMatch]): List[PatMatch] = if (obj == prog) mt else fail()
  def inst(mt: List[PatMatch]): Prog = prog
  override def toString: String = prog.toString
}
