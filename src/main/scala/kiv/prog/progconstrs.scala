/*
 * Builds a Javaunit program from an Xov, Java type declarations and a statement.
 */
package kiv.prog

import kiv.expr.Xov
import kiv.java.{Jkstatement, Jktypedeclarations}

/** Constructors of programs. */
object progconstrs {
  def mkjavaunit(st: Xov, tds: Jktypedeclarations, stm: Jkstatement): Prog = Javaunit(st, tds, stm)
}
