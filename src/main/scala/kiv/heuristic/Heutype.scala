package kiv.heuristic

/** The kind of the heuristic that drives a proof; the interactive one asks the user. */
trait Heutype

/** The interactive heuristic. */
case object Heuinteractivetype extends Heutype
