package kiv.module

import kiv.expr.Expr
import kiv.prog.AnyProc
import kiv.util.basicfuns.fail

/** The target of an operation map: an expression (Anexpr) or a procedure (Aproc). */
abstract class Exprorproc {
  def isexprp: Boolean = false
  def isprocp: Boolean = false
  def expr: Expr = fail()
  def proc: AnyProc = fail()
}

case class Anexpr(override val expr: Expr) extends Exprorproc {
  override def isexprp: Boolean = true
  override def toString: String = expr.toString
}

case class Aproc(override val proc: AnyProc) extends Exprorproc {
  override def isprocp: Boolean = true
  override def toString: String = proc.procsym.name
}
