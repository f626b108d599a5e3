package kiv.parser

import kiv.expr.{Op, TyCo}

/** A renaming as parsed, before its targets are resolved in the signature. */
abstract class PreSymren

/** The sort sort renamed to the parsed type rensortsym. */
case class Presortren(sort: TyCo, rensortsym: PreType, rencomment: String) extends PreSymren

/** The operation op renamed to the symbol, string or numeral renopsym with the priority prio; matched without prio. */
class Preopren(val op: Op, val renopsym: SymOrStringOrInt, val prio: Int, val rencomment: String) extends PreSymren

object Preopren {
  def apply(op: Op, renopsym: SymOrStringOrInt, prio: Int, rencomment: String): Preopren = new Preopren(op, renopsym, prio, rencomment)
  def unapply(p: Preopren): Option[(Op, SymOrStringOrInt, String)] = Some((p.op, p.renopsym, p.rencomment))
}

/** The extended renaming of op to several targets, each with its priority. */
case class Preextopren(op: Op, renopsymprio_list: List[(SymOrStringOrInt, Int)], rencomment: String) extends PreSymren
