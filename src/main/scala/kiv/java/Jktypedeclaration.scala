/*
 * Each case class sets exactly one kind predicate to true and overrides only the accessors of its
 * own kind. The base class answers false to every predicate and fails on every accessor. Callers
 * such as javafct.jktdname test the predicates first and only then read jkclassname or
 * jkinterfacename. Reading an accessor of the other kind, or any accessor of the empty
 * declaration, fails.
 */
package kiv.java

import kiv.expr.Expr

/**
 * Java type declarations in logic: classes (top-level, inner, local, anonymous) with their class
 * type, superclass (none or one) and implemented interfaces; interfaces (top-level, inner, local)
 * with the interfaces they extend; and the empty declaration ";", which declares nothing.
 */
abstract class Jktypedeclaration {
  def jkclassdeclarationp: Boolean = false
  def jkinnerclassdeclarationp: Boolean = false
  def jklocalclassdeclarationp: Boolean = false
  def jkanonclassdeclarationp: Boolean = false
  def jkinterfacedeclarationp: Boolean = false
  def jkinnerinterfacedeclarationp: Boolean = false
  def jklocalinterfacedeclarationp: Boolean = false
  /**
   * These defaults fail: the class cases override the first three, and the interface cases
   * override the last two.
   */
  def jkclassname: Expr = fail
  def jkclasssupers: List[Expr] = fail
  def jkclassimplements: List[Expr] = fail
  def jkinterfacename: Expr = fail
  def jkextendsinterfaces: List[Expr] = fail
}
/**
 * The four class cases carry identical fields. Only the predicate each one sets tells a top-level
 * class from an inner, local or anonymous one.
 */
case class Jkclassdeclaration(override val jkclassname: Expr, override val jkclasssupers: List[Expr],
                              override val jkclassimplements: List[Expr]) extends Jktypedeclaration {
  override def jkclassdeclarationp: Boolean = true
}
case class Jkinnerclassdeclaration(override val jkclassname: Expr, override val jkclasssupers: List[Expr],
                                   override val jkclassimplements: List[Expr]) extends Jktypedeclaration {
  override def jkinnerclassdeclarationp: Boolean = true
}
case class Jklocalclassdeclaration(override val jkclassname: Expr, override val jkclasssupers: List[Expr],
                                   override val jkclassimplements: List[Expr]) extends Jktypedeclaration {
  override def jklocalclassdeclarationp: Boolean = true
}
case class Jkanonclassdeclaration(override val jkclassname: Expr, override val jkclasssupers: List[Expr],
                                  override val jkclassimplements: List[Expr]) extends Jktypedeclaration {
  override def jkanonclassdeclarationp: Boolean = true
}
/**
 * The three interface cases likewise differ only in the predicate they set.
 */
case class Jkinterfacedeclaration(override val jkinterfacename: Expr, override val jkextendsinterfaces: List[Expr])
  extends Jktypedeclaration {
  override def jkinterfacedeclarationp: Boolean = true
}
case class Jkinnerinterfacedeclaration(override val jkinterfacename: Expr, override val jkextendsinterfaces: List[Expr])
  extends Jktypedeclaration {
  override def jkinnerinterfacedeclarationp: Boolean = true
}
case class Jklocalinterfacedeclaration(override val jkinterfacename: Expr, override val jkextendsinterfaces: List[Expr])
  extends Jktypedeclaration {
  override def jklocalinterfacedeclarationp: Boolean = true
}
/**
 * It overrides nothing, so all seven predicates are false and every accessor fails. As a result
 * javafct.jktdname fails on it.
 */
case object Jkemptydeclaration extends Jktypedeclaration

/** The type declarations of a Java unit; none means the globally stored ones. */
case class Jktypedeclarations(jktypedecls: List[Jktypedeclaration])
