package kiv.signature

import kiv.signature.globalsig._

/** The signatures of the predefined specifications. */
object sigdefconstrs {
  /** The signature of bool: the sort, its constants and connectives, and the bool variables. */
  val bool_sig: Signature = Signature(List(bool_sort), bool_rops, Nil, predef_vars, Nil)
  /** The predefined signature: bool_sig with the other predefined sorts, equality and if-then-else. */
  val predef_sig: Signature = predef_signature
}
