package kiv.expr

import kiv.java.{Jktypedeclaration, Jktypedeclarations}

/** The variables of a sequent. */
trait CvarsSeq {
  def variables: List[Xov]
}

object cvars {
  /** The type declarations part of a Java unit (Nil: the globally stored declarations). */
  def mkjktypedeclarations(tds: List[Jktypedeclaration]): Jktypedeclarations = Jktypedeclarations(tds)
}
