package kiv.parser

import kiv.expr.Type

/** A parsed variable declaration `x, y : type;': the names, the type, flexible or not, and the comment. */
case class Vardef(varsymlist: List[Symbol], vartype: Type, varflexiblep: Boolean, varcomment: String)
