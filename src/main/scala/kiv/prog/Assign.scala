package kiv.prog

import kiv.expr.{Expr, Xov}
import kiv.util.basicfuns.fail

/** One assignment of a parallel assignment: vari := term (Asg) or the random assignment vari := ? (Rasg). */
abstract class Assign {
  def vari: Xov
  def term: Expr
  def rasgp: Boolean
}

case class Asg(vari: Xov, term: Expr) extends Assign {
  def rasgp: Boolean = false
  override def toString: String = vari + " := " + term
}

case class Rasg(vari: Xov) extends Assign {
  def term: Expr = fail()
  def rasgp: Boolean = true
  override def toString: String = vari + " := ?"
}
