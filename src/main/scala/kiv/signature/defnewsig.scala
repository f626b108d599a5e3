package kiv.signature

import kiv.basic.Signatureerror
import kiv.expr._

/** Changing the current signature, and fresh variables. */
object defnewsig {

  def setcurrentsig(cs: Currentsig): Unit = globalsig.cursig = cs

  /** The name sym without trailing digits. */
  def basename(sym: Symbol): String = sym.name.reverse.dropWhile(_.isDigit).reverse match {
    case "" => sym.name
    case s => s
  }

  /**
   * A variable of type ty whose name is name, or name followed by 0, 1, 2, ..., the first that is
   * not the name of a variable in bad and no other entry of the current signature.
   */
  def newxov(name: String, ty: Type, flexiblep: Boolean, bad: List[Xov]): Xov = {
    val badsyms = bad.map(_.xovsym).toSet
    val cs = globalsig.readcurrentsig
    def free(sym: Symbol) = !badsyms.contains(sym) &&
      cs.entries(sym).forall { case x: Xov => x.typ == ty && x.flexiblep == flexiblep case _ => false }
    val sym = (Iterator(Symbol(name)) ++ Iterator.from(0).map(i => Symbol(name + i))).find(free).get
    Xov(sym, ty, flexiblep)
  }

  /** For each variable a variable of the same type (and the given flexibility) that is not forbidden and differs from those before it. */
  def new_xov_list(vars: List[Xov], forbidden: List[Xov], flexiblep: Boolean): List[Xov] =
    vars.foldLeft(List[Xov]())((res, v) =>
      res :+ newxov(basename(v.xovsym), v.typ, flexiblep, forbidden ::: res)).toList

  /** As above, each new variable as flexible as its original. */
  def new_xov_list(vars: List[Xov], forbidden: List[Xov]): List[Xov] =
    vars.foldLeft(List[Xov]())((res, v) =>
      res :+ newxov(basename(v.xovsym), v.typ, v.flexiblep, forbidden ::: res)).toList

  /** Declares the variable sym : ty in the current signature; fails if sym names another entry there. */
  def defxov(sym: Symbol, ty: Type, flexiblep: Boolean): Xov = {
    val cs = globalsig.readcurrentsig
    val x = Xov(sym, ty, flexiblep)
    cs.entries(sym) match {
      case Nil => setcurrentsig(cs.copy(varlist = cs.varlist :+ x)); x
      case List(`x`) => x
      case _ => throw Signatureerror(List("Symbol " + sym.name + " is already declared"))
    }
  }
}
