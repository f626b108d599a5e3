package kiv.java

import kiv.expr.{Expr, Xov}
import javafct.JavaExpr

/** A Java type in logic: the javatype expression, with the type's source text (may be empty). */
case class Jktype(expr: Expr, jkstring: String) {
  /** The sort of the values of the type. */
  def jktype2sortname: String = expr.javatype2sortname
  def jktype_To_sortname: String = jktype2sortname
  def j2stype: String = jktype2sortname
  /** The source text if known, else the class name of a class type, else the javatype (int_type as int). */
  override def toString: String =
    if (jkstring != "") jkstring
    else if (javafct.is_apply_of(expr, "mkclasstype")) expr.termlist.head.toString else expr.toString.stripSuffix("_type")
}

/** How a method is invoked; a new virtual invocation carries the method's declared result type. */
abstract class Jkimode {
  def jknewvirtualmodep: Boolean = false
  def jktype: Jktype = fail
}
case object Jkvirtualmode extends Jkimode
case class Jknewvirtualmode(override val jktype: Jktype) extends Jkimode {
  override def jknewvirtualmodep: Boolean = true
}

/** Translation info: the variables that the (variable name, sort name) pairs of Java are renamed to. */
case class Jkinfo(jkimap: List[((Symbol, String), Symbol)])

/** A variable jkxov of type jkxparamtype that the local or inner class jkclassname captures. */
case class Jkxparameter(jkxov: Xov, jkxparamtype: Jktype, jkclassname: Expr)
