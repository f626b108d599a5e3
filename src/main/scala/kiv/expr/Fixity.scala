package kiv.expr

/** How an operation is written: prefix f(a, b), infix a f b, postfix a f, or as a plain prefix operator f a. */
sealed abstract class Fixity
case object Nofix extends Fixity
case object Infix extends Fixity
case object Postfix extends Fixity
case object Prefix extends Fixity
