package kiv.prog

import kiv.signature.{Currentsig, Sigentry}

/** A procedure declaration: the procedure and the signature its declaration uses. */
abstract class Procdecl {
  def proc: Sigentry
  /** The sorts, operations, variables and procedures the declaration uses. */
  def currentsig: Currentsig
}
