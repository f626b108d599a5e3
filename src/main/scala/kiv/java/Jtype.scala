package kiv.java

import kiv.expr.Expr

/** Java types as the parser reads them: the primitive types, void, class types (name parts) and array types. */
abstract class Jtype {
  def jfloattypep: Boolean = this == Jfloattype
  /** The javatype expression. */
  def jtype2expr: Expr = this match {
    case Jclasstype(names) => javafct.mkclasstype(javafct.classname2jk(names.mkString(".")))
    case Jarraytype(elem) => mkap(javafct.jop("mkarraytype", List("javatype", "javatype")), List(elem.jtype2expr))
    case _ => javafct.jop(toString.stripPrefix("J").stripSuffix("type") + "_type", List("javatype"))
  }
  /** The sort of the values of the type; javavalue for all types if abstractp. */
  def sortname4jtype(abstractp: Boolean): String =
    if (abstractp) "javavalue" else javafct.JavaExpr(jtype2expr).javatype2sortname
}
case object Jbooleantype extends Jtype
case object Jbytetype extends Jtype
case object Jshorttype extends Jtype
case object Jinttype extends Jtype
case object Jlongtype extends Jtype
case object Jfloattype extends Jtype
case object Jdoubletype extends Jtype
case object Jchartype extends Jtype
case object Jvoidtype extends Jtype
case class Jclasstype(jnames: List[String]) extends Jtype
case class Jarraytype(jelemtype: Jtype) extends Jtype

/** A parameter or local variable declaration: its type and name. */
case class Jparameter(jtype: Jtype, jstring: String)

/** The parameter jparameter is renamed to the variable javarensym. */
case class Javaren(jparameter: Jparameter, javarensym: Symbol)

/** Java literals as the parser reads them, each with its type. */
abstract class Jliteral {
  def jtype: Jtype
  def jclassliteral: String = fail
  def jtypeliteral: String = fail
}
case class Jboolliteral(jtype: Jtype, jboolliteral: Boolean) extends Jliteral
case class Jnumliteral(jtype: Jtype, jnumliteral: Int) extends Jliteral
/** A literal given as a logic expression. */
case class Jexprliteral(jtype: Jtype, jexprliteral: Expr) extends Jliteral
case class Jstringliteral(jtype: Jtype, jstringliteral: String) extends Jliteral
/** A literal kept as its source text. */
case class Janyliteral(jtype: Jtype, janyliteral: String) extends Jliteral
/** The literal C.class of the class type jtype. */
case class Jclassliteral(jtype: Jtype, override val jclassliteral: String) extends Jliteral
case class Jtypeliteral(jtype: Jtype, override val jtypeliteral: String) extends Jliteral
