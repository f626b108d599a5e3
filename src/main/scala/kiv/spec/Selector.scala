package kiv.spec

import kiv.expr.Op

/** A selector of a constructor: the function from the data sort to the field, and its comment. */
case class Selector(selectorfct: Op, selectorcomment: String) extends DataspecfunsSelector with SpecsFctSelector
