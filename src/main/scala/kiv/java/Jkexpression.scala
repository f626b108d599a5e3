package kiv.java

import kiv.expr.{Ap, Expr, Xov}
import kiv.util.primitive.{detunion, mk_union}

/**
 * Java expressions in logic: literals and local variable accesses (the basic expressions), local
 * variable assignments, field accesses (instance, static, static through an instance), method calls,
 * instance creations and the primitive and reference casts. Each has its static type jktype.
 */
abstract class Jkexpression {
  def jktype: Jktype
  /** The subexpression: the assigned expression, the receiver, the cast argument. */
  def jkexpr: Jkexpression = fail
  def jkfieldspec: Expr = fail
  def jkimode: Jkimode = fail
  def jklocvarassignp: Boolean = false
  def jkfieldaccessp: Boolean = false
  def jksfieldaccessp: Boolean = false
  def jksifieldaccessp: Boolean = false
  def jkmethodcallp: Boolean = false

  /** The logic expression of a literal or local variable access. */
  def get_basic_jexpr: Expr = this match {
    case Jkliteralexpr(e, _) => e
    case Jklocvaraccess(x, _) => x
    case _ => fail
  }

  /** The value of the side-effect-free expression in the store (or context) s. */
  def jkexpr2expr(s: Expr): Expr = this match {
    case Jkliteralexpr(_, _) | Jklocvaraccess(_, _) => get_basic_jexpr
    case Jkfieldaccess(_, _, _) | Jksfieldaccess(_, _) | Jksifieldaccess(_, _, _) => jk.mkjkfieldlookup(this, s)
    case Jkprimcast(_, e, ty) => jk.numcast(Symbol(ty.jktype2sortname), e.jkexpr2expr(s))
    case Jkrefcast(_, e, _) => e.jkexpr2expr(s)
    case _ => kivthrow(lformat("jkexpr2expr: ~A is no side-effect-free expression.", this))
  }

  /** The Java expressions directly contained. */
  def jksubexprs: List[Jkexpression] = this match {
    case Jklocvarassign(_, e, _) => List(e)
    case Jkfieldaccess(e, _, _) => List(e)
    case Jksifieldaccess(e, _, _) => List(e)
    case Jkmethodcall(e, _, _, es, _, _) => e :: es
    case Jknewexpr(_, es, _, _) => es
    case Jkprimcast(_, e, _) => List(e)
    case Jkrefcast(_, e, _) => List(e)
    case _ => Nil
  }

  /** The local variables that the expression assigns. */
  def asgvars_jkexpression: List[Xov] = detunion(this match {
    case Jklocvarassign(x, _, _) => List(x)
    case _ => Nil
  }, mk_union(jksubexprs.map(_.asgvars_jkexpression)))

  /** All variables of the expression. */
  def jkvariables: List[Xov] = detunion(this match {
    case Jkliteralexpr(e, _) => e.variables
    case Jklocvaraccess(x, _) => List(x)
    case Jklocvarassign(x, _, _) => List(x)
    case _ => Nil
  }, mk_union(jksubexprs.map(_.jkvariables)))

  /** The expression with the variables old_vars renamed to new_vars. */
  def replace_jexpr(old_vars: List[Xov], new_vars: List[Xov]): Jkexpression = {
    def rx(x: Xov): Xov = { val i = old_vars.indexOf(x); if (i < 0) x else new_vars(i) }
    def r(e: Jkexpression) = e.replace_jexpr(old_vars, new_vars)
    this match {
      case Jkliteralexpr(e, ty) => Jkliteralexpr(e.replace(old_vars, new_vars, false), ty)
      case Jklocvaraccess(x, ty) => Jklocvaraccess(rx(x), ty)
      case Jklocvarassign(x, e, ty) => Jklocvarassign(rx(x), r(e), ty)
      case Jkfieldaccess(e, fs, ty) => Jkfieldaccess(r(e), fs, ty)
      case Jksifieldaccess(e, fs, ty) => Jksifieldaccess(r(e), fs, ty)
      case Jkmethodcall(e, str, m, es, tys, ty) => Jkmethodcall(r(e), str, m, es.map(r), tys, ty)
      case Jknewexpr(c, es, tys, ty) => Jknewexpr(c, es.map(r), tys, ty)
      case Jkprimcast(cty, e, ty) => Jkprimcast(cty, r(e), ty)
      case Jkrefcast(cty, e, ty) => Jkrefcast(cty, r(e), ty)
      case _ => this
    }
  }

  /** Java-like text: literals and variables as in logic, x = e, e.f, C.f, e.m(a, b), new C(a, b), (T) e. */
  override def toString: String = {
    def fld(fs: Expr, cl: Boolean): String = fs match {
      case Ap(_, List(c, _, Ap(_, List(n)))) if n.numstringp => (if (cl) c + "." else "") + n.numstring
      case _ => fs.toString
    }
    this match {
      case Jkliteralexpr(e, _) => e.toString
      case Jklocvaraccess(x, _) => x.toString
      case Jklocvarassign(x, e, _) => x + " = " + e
      case Jkfieldaccess(e, fs, _) => e + "." + fld(fs, false)
      case Jksfieldaccess(fs, _) => fld(fs, true)
      case Jksifieldaccess(e, fs, _) => e + "." + fld(fs, false)
      case Jkmethodcall(e, m, _, es, _, _) => e + "." + m + es.mkString("(", ", ", ")")
      case Jknewexpr(c, es, _, _) => "new " + c + es.mkString("(", ", ", ")")
      case Jkprimcast(ty, e, _) => "(" + ty + ") " + e
      case Jkrefcast(ty, e, _) => "(" + ty + ") " + e
    }
  }
}

case class Jkliteralexpr(jkliteral: Expr, jktype: Jktype) extends Jkexpression
case class Jklocvaraccess(jkxov: Xov, jktype: Jktype) extends Jkexpression
case class Jklocvarassign(jkxov: Xov, override val jkexpr: Jkexpression, jktype: Jktype) extends Jkexpression {
  override def jklocvarassignp: Boolean = true
}
/** The instance field access jkarg.jkfspec. */
case class Jkfieldaccess(jkarg: Jkexpression, jkfspec: Expr, jktype: Jktype) extends Jkexpression {
  override def jkexpr: Jkexpression = jkarg
  override def jkfieldspec: Expr = jkfspec
  override def jkfieldaccessp: Boolean = true
}
/** The access of the static field jkfieldspec. */
case class Jksfieldaccess(override val jkfieldspec: Expr, jktype: Jktype) extends Jkexpression {
  override def jksfieldaccessp: Boolean = true
}
/** The access of the static field jkfieldspec through the instance jkexpr. */
case class Jksifieldaccess(override val jkexpr: Jkexpression, override val jkfieldspec: Expr, jktype: Jktype) extends Jkexpression {
  override def jksifieldaccessp: Boolean = true
}
/** The call jkexpr.jkstring(jkexprs) of the method with the parameter types jktypes. */
case class Jkmethodcall(override val jkexpr: Jkexpression, jkstring: String, override val jkimode: Jkimode,
                        jkexprs: List[Jkexpression], jktypes: List[Jktype], jktype: Jktype) extends Jkexpression {
  override def jkmethodcallp: Boolean = true
}
/** new jkclassname(jkexprs) with the constructor's parameter types jktypes. */
case class Jknewexpr(jkclassname: Expr, jkexprs: List[Jkexpression], jktypes: List[Jktype], jktype: Jktype) extends Jkexpression
case class Jkprimcast(jkcasttype: Jktype, override val jkexpr: Jkexpression, jktype: Jktype) extends Jkexpression
case class Jkrefcast(jkcasttype: Jktype, override val jkexpr: Jkexpression, jktype: Jktype) extends Jkexpression
