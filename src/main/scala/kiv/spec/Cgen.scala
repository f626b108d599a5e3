package kiv.spec

/** A generation principle with its comment. */
case class Cgen(gen: Gen, gencomment: String)
