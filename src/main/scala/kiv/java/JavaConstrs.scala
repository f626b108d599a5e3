/*
 * Each function hands its arguments unchanged, in the same order, to the case class it names. This
 * lets callers build Java types, parameters, expressions and statements without naming the
 * classes.
 */
package kiv.java

import kiv.expr.{Expr, Xov}

/** Constructors of the Java types, parameters, expressions and statements in logic. */
object JavaConstrs {
  def mkjktype(ty: Expr, str: String): Jktype = Jktype(ty, str)
  def mkjparameter(ty: Jtype, name: String): Jparameter = Jparameter(ty, name)
  /**
   * The expression builders are typed as Jkexpression, not as their case class, so their results
   * fit straight into receivers and argument lists.
   */
  def mkjkliteralexpr(e: Expr, ty: Jktype): Jkexpression = Jkliteralexpr(e, ty)
  def mkjklocvaraccess(x: Xov, ty: Jktype): Jkexpression = Jklocvaraccess(x, ty)
  def mkjkfieldaccess(arg: Jkexpression, fs: Expr, ty: Jktype): Jkexpression = Jkfieldaccess(arg, fs, ty)
  def mkjksfieldaccess(fs: Expr, ty: Jktype): Jkexpression = Jksfieldaccess(fs, ty)
  /**
   * argtys are the parameter types of the method, and ty is the static type of the call itself.
   */
  def mkjkmethodcall(e: Jkexpression, name: String, imode: Jkimode, args: List[Jkexpression], argtys: List[Jktype],
                     ty: Jktype): Jkexpression = Jkmethodcall(e, name, imode, args, argtys, ty)
  def mkjknewexpr(cla: Expr, args: List[Jkexpression], argtys: List[Jktype], ty: Jktype): Jkexpression =
    Jknewexpr(cla, args, argtys, ty)
  def mkjkprimcast(castty: Jktype, e: Jkexpression, ty: Jktype): Jkexpression = Jkprimcast(castty, e, ty)
  def mkjkrefcast(castty: Jktype, e: Jkexpression, ty: Jktype): Jkexpression = Jkrefcast(castty, e, ty)
  def mkjkblock(stms: List[Jkstatement]): Jkstatement = Jkblock(stms)
  def mkjkthrow(e: Jkexpression): Jkstatement = Jkthrow(e)
  def mkjktarget(mode: Expr): Jkstatement = Jktarget(mode)
}
