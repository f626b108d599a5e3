/*
 * Each function forwards its call unchanged to the function of the same name in kiv.expr or
 * kiv.util, such as exprconstrs, exprfuns, typefuns, basicfuns, printer.prettyprint or stringfuns.
 * This lets the kiv.java files call them unqualified; nothing here adds logic of its own.
 */
package kiv

import kiv.expr._
import kiv.util._

/** The functions that the files of kiv.java use without importing them. */
package object java {
  def mkap(f: Expr, args: List[Expr]): Expr = exprconstrs.mkap(f, args)
  def mknumint(n: Int, ty: Type): NumOp = exprconstrs.mknumint(n, ty)
  def mknumstring(s: String, ty: Type): NumOp = exprconstrs.mknumstring(s, ty)
  def mkeq(t1: Expr, t2: Expr): Expr = exprfuns.mkeq(t1, t2)
  def mkneg(phi: Expr): Expr = exprfuns.mkneg(phi)
  def mkcon(phi: Expr, psi: Expr): Expr = exprfuns.mkcon(phi, psi)
  def mkdis(phi: Expr, psi: Expr): Expr = exprfuns.mkdis(phi, psi)
  def mkxov(sym: Symbol): Xov = opxovconstrs.mkxov(sym)
  def mksort(sym: Symbol): TyCo = typefuns.mksort(sym)
  def makesort(name: String): TyCo = typefuns.makesort(name)
  def free_exprlist(es: List[Expr]): List[Xov] = free.free_exprlist(es)

  /**
   * It is typed Nothing, so fail can stand wherever any type is expected, as in the failing
   * default members of Jkexpression and Jktypedeclaration.
   */
  def fail: Nothing = basicfuns.fail()
  /**
   * Both arguments stay by-name through the forward, so neither is evaluated here. That is what
   * lets javafct write orl({ jktdname(td); false }, true).
   */
  def orl[A](a: => A, b: => A): A = basicfuns.orl(a, b)
  def kivthrow(msg: String): Nothing = basicfuns.kivthrow(msg)
  def print_error_anyfail(msg: String): Nothing = basicfuns.print_error_anyfail(msg)
  def print_warning_anyfail(msg: String): Nothing = basicfuns.print_warning_anyfail(msg)
  def print_warning_fail(msg: String): Nothing = basicfuns.print_warning_fail(msg)
  def assocsnd[A, B](key: A, alist: List[(A, B)]): B = listfct.assocsnd(key, alist)

  /**
   * args: _* spreads the arguments back out. The messages in kiv.java mark their places with ~A.
   */
  def lformat(fmt: String, args: Any*): String = printer.prettyprint.lformat(fmt, args: _*)
  def xformat(fmt: String, args: Any*): String = printer.prettyprint.xformat(fmt, args: _*)
  def xpp(x: Any, indent: Int): String = printer.prettyprint.xpp(x, indent)

  def substring(s: String, from: Int, to: Int): String = stringfuns.substring(s, from, to)
  def delete_chars(s: String, chars: String): String = stringfuns.delete_chars(s, chars)
  def string_position(sub: String, s: String): Int = stringfuns.string_position(sub, s)
  def string_postfix(s: String, prefix: String): String = stringfuns.string_postfix(s, prefix)
  /**
   * javafct.defjconst uses these two for the text of int literals.
   */
  def string_to_int(s: String): Int = stringfuns.string_to_int(s)
  def hexstring_To_int(s: String): Int = stringfuns.hexstring_To_int(s)
  def string_begins_with(s: String, prefix: String): Boolean = morestringfuns.string_begins_with(s, prefix)
  def string_ends_with(s: String, suffix: String): Boolean = morestringfuns.string_ends_with(s, suffix)
}
