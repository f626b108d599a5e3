package kiv.parser

import kiv.basic.Typeerror
import kiv.expr.{Op, TyCo, Xov}
import kiv.prog.AnyProc

/** A renaming as parsed, before its targets are resolved in the signature. */
abstract class PreSymren {
  def presortrenp: Boolean = false
  /** The renaming of a partial operation. */
  def prepartialoprenp: Boolean = false
  /** The renamed sort of a sort renaming. */
  def sort: TyCo = throw Typeerror(List("sort undefined on " + this))
}

/** The sort sort renamed to the parsed type rensortsym. */
case class Presortren(override val sort: TyCo, rensortsym: PreType, rencomment: String) extends PreSymren {
  override def presortrenp: Boolean = true
}

/** The operation op renamed to the symbol, string or numeral renopsym with the priority prio; matched without prio. */
class Preopren(val op: Op, val renopsym: SymOrStringOrInt, val prio: Int, val rencomment: String) extends PreSymren {
  override def prepartialoprenp: Boolean = op.partialp
  override def toString: String = op + " → " + renopsym
}

object Preopren {
  def apply(op: Op, renopsym: SymOrStringOrInt, prio: Int, rencomment: String): Preopren = new Preopren(op, renopsym, prio, rencomment)
  def unapply(p: Preopren): Option[(Op, SymOrStringOrInt, String)] = Some((p.op, p.renopsym, p.rencomment))
}

/** The extended renaming of op to several targets, each with its priority. */
case class Preextopren(op: Op, renopsymprio_list: List[(SymOrStringOrInt, Int)], rencomment: String) extends PreSymren

/** The procedure proc renamed to renprocsym. */
case class Preprocren(proc: AnyProc, renprocsym: Symbol, rencomment: String) extends PreSymren

/** The variable vari renamed to renvarsym. */
case class Prevarren(vari: Xov, renvarsym: Symbol, rencomment: String) extends PreSymren

/** The extended renaming of the variable vari to several variables. */
case class Preextvarren(vari: Xov, renvarsymlist: List[Symbol], rencomment: String) extends PreSymren
