package kiv.parser

import kiv.expr.Op

/** A parsed operation declaration (a size function or an order predicate) with its comment. */
case class Opdef(defop: Op, defcomment: String)
