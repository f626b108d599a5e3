package kiv.prog

import kiv.expr.Xov
import kiv.java.{Jkstatement, Jktypedeclarations}

/** The Java statement jkstatement, run on the store (or context) jkxov with the type declarations jktypedeclarations. */
case class Javaunit(override val jkxov: Xov, override val jktypedeclarations: Jktypedeclarations,
                    override val jkstatement: Jkstatement) extends Prog {
  override def javaunitp: Boolean = true
  def free: List[Xov] = (jkxov :: jkstatement.jkvariables).distinct
  def variables: List[Xov] = free
  /** The store and the local variables: all may change. */
  def asgvars: List[Xov] = free
  /** Printed s | stm, Java-like (see Jkstatement), with the type declarations after s if there are any. */
  override def toString: String = jkxov + jktypedeclarations.jktypedecls.map(" " + _).mkString + " | " + jkstatement
}
