package kiv.util

import kiv.basic.{Failure, KIVError, Usererror, Javaerror}
import kiv.expr.{Expr, Xov}

/** Basic control helpers: the generic failure and its handlers, and a few list helpers. */
object basicfuns {

  /** Throws the generic failure (kiv.basic.Failure) that orl and the mapremove functions catch. */
  def fail(): Nothing = throw Failure

  /** a, or b if a fails. */
  def orl[A](a: => A, b: => A): A = try a catch { case Failure => b }

  /** The curried form orl(a)(b). */
  def orl[A](a: => A)(b: => A)(implicit d1: DummyImplicit, d2: DummyImplicit): A = try a catch { case Failure => b }

  /** The form with explicit thunks orl(() => a, () => b). */
  def orl[A](a: () => A, b: () => A)(implicit d: DummyImplicit): A = try a() catch { case Failure => b() }

  /** Throws a user error with the message. */
  def kivthrow(msg: String): Nothing = throw Usererror(List(msg))

  /** Prints the error message and fails. */
  def print_error_fail(msg: String): Nothing = { System.err.println(msg); fail() }

  /** Prints the error message and throws it as a user error (not caught by orl). */
  def print_error_anyfail(msg: String): Nothing = { System.err.println(msg); throw Usererror(List(msg)) }

  /** Prints the warning and fails. */
  def print_warning_fail(msg: String): Nothing = { System.err.println(msg); fail() }

  /** Prints the warning and throws it as a user error (not caught by orl). */
  def print_warning_anyfail(msg: String): Nothing = { System.err.println(msg); throw Usererror(List(msg)) }

  /** Any throwable as a KIVError. */
  def throwable2KIVerror(t: Throwable): KIVError = t match {
    case e: KIVError => e
    case e => Javaerror(List(String.valueOf(e.getMessage)), e)
  }

  /** The list with the element at the 1-based position pos replaced by x. */
  def set[A](pos: Int, x: A, l: List[A]): List[A] = l.updated(pos - 1, x)

  /** An expression list as a variable list (every element must be a variable). */
  def el2xl(l: List[Expr]): List[Xov] = l.map(_.asInstanceOf[Xov])
}
