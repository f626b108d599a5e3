package kiv.kivstate

/** The option settings of a system, handed on to the simplifier's tests. */
case class Options()
