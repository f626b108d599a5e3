package kiv.java

import kiv.expr.{Expr, Xov}
import kiv.util.primitive.mk_union

/** Java statements in logic: blocks, throw statements and the jump targets of a mode (return, break, continue). */
abstract class Jkstatement {
  def jkstms: List[Jkstatement] = fail
  /** A while, for or do loop: no statement here is one. */
  def jkwhilep: Boolean = false
  def jkforp: Boolean = false
  def jkdop: Boolean = false

  /** All variables of the statement. */
  def jkvariables: List[Xov] = this match {
    case Jkblock(stms) => mk_union(stms.map(_.jkvariables))
    case Jkthrow(e) => e.jkvariables
    case Jktarget(mode) => mode.variables
  }

  /** The statement with the variables old_vars renamed to new_vars. */
  def replace_jstm(old_vars: List[Xov], new_vars: List[Xov]): Jkstatement = this match {
    case Jkblock(stms) => Jkblock(stms.map(_.replace_jstm(old_vars, new_vars)))
    case Jkthrow(e) => Jkthrow(e.replace_jexpr(old_vars, new_vars))
    case Jktarget(mode) => Jktarget(mode.replace(old_vars, new_vars, false))
  }

  /** Java-like text: { s1 s2 }, throw e;, and target mode; for the end of a jump of that mode. */
  override def toString: String = this match {
    case Jkblock(stms) => ("{" :: stms.map(_.toString) ::: List("}")).mkString(" ")
    case Jkthrow(e) => "throw " + e + ";"
    case Jktarget(mode) => "target " + mode + ";"
  }
}
case class Jkblock(override val jkstms: List[Jkstatement]) extends Jkstatement
case class Jkthrow(jkexpr: Jkexpression) extends Jkstatement
/** The target that ends the jump of the mode jkmode. */
case class Jktarget(jkmode: Expr) extends Jkstatement
