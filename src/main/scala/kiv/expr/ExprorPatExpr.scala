package kiv.expr

import kiv.util.basicfuns.fail

/** What expressions and expression patterns have in common. */
trait ExprorPatExpr {
  /** The text of a string literal. */
  def numstring: String = fail()
}
