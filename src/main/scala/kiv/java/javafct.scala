package kiv.java

import kiv.expr._
import kiv.signature.globalsig
import kiv.util.primitive

/**
 * Java sorts, operations, class names and types. The Java sorts and operations are not read from a
 * specification: jop builds the operation of the given name and sort names on demand.
 */
object javafct {

  /** The store model in use: the new one (sort context, javamode, null) or the old one (sort store, jvmref). */
  var new_store_modelp: Boolean = true

  def store_or_context_sort_string: String = if (new_store_modelp) "context" else "store"

  /** The sort named name (predefined sorts are the ones of globalsig). */
  def jsort(name: String): Type = TyCo(Symbol(name))

  /** The operation name whose argument sorts are all but the last of sortnames, its result sort the last. */
  def jop(name: String, sortnames: List[String]): Expr = {
    val res = jsort(sortnames.last)
    val ty = if (sortnames.length == 1) res else globalsig.mkfuntype(sortnames.init.map(jsort), res)
    new Op(Symbol(name), ty).toInstOp
  }

  /** A constant of sort sortname for the literal text: an int numeral if it is one, else the constant named lit. */
  def defjconst(lit: String, sortname: String): Expr =
    orl(if (sortname == "int") mknumint(orl(string_to_int(lit), hexstring_To_int(lit)), jsort("int")).toInstOp else fail,
        jop(lit, List(sortname)))

  // ---- class names and types
  def classname2jk(name: String): Expr = jop(name, List("classname"))
  def jkclassname_name(class_name: Expr): String = class_name.opsym.name
  def object_classname: Expr = classname2jk("java.lang.Object")
  def mkclasstype(class_name: Expr): Expr = mkap(jop("mkclasstype", List("classname", "javatype")), List(class_name))
  def mkjkclasstype(class_name: Expr): Jktype = JavaConstrs.mkjktype(mkclasstype(class_name), "")
  def names2classtype(names: List[String]): Jtype = Jclasstype(names)

  /** The class name of the inner class name's enclosing class (the binary name before the last $). */
  def enclosingclassname(class_name: String): String = {
    val pos = class_name.lastIndexOf('$')
    if (pos < 0) kivthrow(lformat("enclosingclassname: ~A is no inner class.", class_name))
    else class_name.substring(0, pos)
  }

  def is_apply_of(ty: Expr, name: String): Boolean = ty.app && ty.fct.opsym.name == name

  /** The element type of an array type (the type itself if it is no array). */
  def jtelemtype(ty: Expr): Expr = if (is_apply_of(ty, "mkarraytype")) jtelemtype(ty.termlist.head) else ty
  /** The number of array dimensions. */
  def jtdims(ty: Expr): Int = if (is_apply_of(ty, "mkarraytype")) 1 + jtdims(ty.termlist.head) else 0

  /** The type without type parameters; type variables become Object. */
  def type_erasure(ty: Expr): Expr =
    if (is_apply_of(ty, "mkparameterizedtype")) mkclasstype(ty.termlist.head)
    else if (ty.is_typevar_typeexpr) mkclasstype(object_classname)
    else if (is_apply_of(ty, "mkarraytype")) mkap(ty.fct, type_erasure(ty.termlist.head) :: ty.termlist.tail)
    else ty

  /** The class name of a class name, class type or parameterized type (Object for type variables, *Array* for arrays). */
  def classname_of_type_erasure(ty: Expr): Expr =
    if (ty.typ == jsort("classname")) ty
    else if (is_apply_of(ty, "mkclasstype") || is_apply_of(ty, "mkparameterizedtype")) ty.termlist.head
    else if (ty.is_typevar_typeexpr) object_classname
    else if (is_apply_of(ty, "mkarraytype")) classname2jk("*Array*")
    else kivthrow(lformat("classname-of-type-erasure: ~A is no class type.", ty))

  // ---- type declarations
  /** The class name declared by a class or interface declaration; fails for other declarations. */
  def jktdname(td: Jktypedeclaration): Expr =
    if (td.jkclassdeclarationp || td.jkinnerclassdeclarationp || td.jklocalclassdeclarationp || td.jkanonclassdeclarationp)
      classname_of_type_erasure(td.jkclassname)
    else if (td.jkinterfacedeclarationp || td.jkinnerinterfacedeclarationp || td.jklocalinterfacedeclarationp)
      classname_of_type_erasure(td.jkinterfacename)
    else fail
  def jktdnames(tds: List[Jktypedeclaration]): List[Expr] = mapremove(jktdname, tds)
  /** find and mapremove over type declarations, so that the parameter type of an unannotated function is known. */
  def find(p: Jktypedeclaration => Boolean, tds: List[Jktypedeclaration]): Jktypedeclaration = primitive.find(p, tds)
  def mapremove[B](f: Jktypedeclaration => B, tds: List[Jktypedeclaration]): List[B] = primitive.mapremove(f, tds)
  /** A declaration that declares no class or interface. */
  def is_junkjktd(td: Jktypedeclaration): Boolean = orl({ jktdname(td); false }, true)

  /** The Java members of javatype and fieldspec expressions. */
  implicit class JavaExpr(e: Expr) {
    /** The sort of the values of the javatype e. */
    def javatype2sortname: String =
      if (e.opp && e.opsym.name.endsWith("_type")) e.opsym.name.stripSuffix("_type") match {
        case "char" => "javachar"
        case "boolean" => "bool"
        case "void" => "reference"
        case so => so
      } else "reference"
    def is_object_typeexpr: Boolean = e == mkclasstype(object_classname)
    def is_typevar_typeexpr: Boolean = is_apply_of(e, "mktypevar")
    def has_typevar_typeexpr: Boolean = is_typevar_typeexpr || (e.app && e.termlist.exists(_.has_typevar_typeexpr))
    /** The javatype of the fieldspec mkfs(class, type, name). */
    def type_of_fieldspec: Expr = e.termlist(1)
    /** The basic expression as a local variable access (a variable) or a literal, of type ty. */
    def mkjklitorla(ty: Jktype): Jkexpression =
      if (e.xovp) JavaConstrs.mkjklocvaraccess(e.asInstanceOf[Xov], ty) else JavaConstrs.mkjkliteralexpr(e, ty)
  }
}
