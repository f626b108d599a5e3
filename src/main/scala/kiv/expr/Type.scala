package kiv.expr

import kiv.rewrite.installcode
import kiv.simplifier.SimpExpEnv
import kiv.spec.CheckEnrGenDataspecType
import kiv.util.basicfuns.fail

/**
 * Types: sorts (TyCo), function types (Funtype) and type variables (Tyov). Types are interned by
 * their factories, so equal types are the same object (== and eq agree).
 */
abstract class Type extends CheckEnrGenDataspecType {
  def sortp(): Boolean = false
  def funtypep: Boolean = false
  def tyovp: Boolean = false
  /** The sort of a sort type. */
  def toSort: TyCo = fail()
  /** The type constructor of a sort type. */
  def tyco: TyCo = fail()
  /** The argument types of a function type. */
  def typelist: List[Type] = fail()
  /** The result type of a function type. */
  def typ: Type = fail()
  /** All sorts occurring in the type, without duplicates. */
  def sorts_of_type: List[TyCo]
  /** All type variables occurring in the type, without duplicates. */
  def tyovs_of_type: List[Tyov]
  /** The type with the type variables tyvs replaced by types. */
  def subst_type(tyvs: List[Type], types: List[Type]): Type
  /** The type with its sorts renamed by the morphism (the same object if none is renamed); a sort may become a function type. */
  def ap_morphism(morphism: kiv.spec.Morphism): Type
  def apply_morphism(mo: kiv.spec.Morphism): Type = ap_morphism(mo)
  /**
   * The types the type maps to under the sort maps: a sort to its tuple of types, a function type
   * to one function type (over the mapped argument types) for each type its result maps to.
   */
  def ap_mapping(sortmaps: List[kiv.spec.Sortmap]): List[Type]
  def apply_mapping(map: kiv.spec.Mapping): List[Type] = ap_mapping(map.allsymmaps.collect { case sm: kiv.spec.Sortmap => sm })

  // ---- installed code (kiv.rewrite.installcode); each gives null where no rule applies
  /** The forward code of the sort: a formula that follows from the equation of the two arguments. */
  def fwcode(expenv: SimpExpEnv, args: List[Expr]): Expr = installcode.call(installcode.sortfwcodes.get(this), expenv, args)
  /** The equation code of the type: the simplified equation of the two arguments. */
  def eqcode(expenv: SimpExpEnv, args: List[Expr]): Expr = installcode.call(installcode.eqcodes.get(this), expenv, args)
  /** The code of applications of a function of this type that is no operation: args are the function and its arguments. */
  def modfuncode(expenv: SimpExpEnv, args: List[Expr]): Expr = installcode.call(installcode.modfuncodes.get(this), expenv, args)
  /** The type as the parser writes it (compared with the type given in a map entry). */
  def typetopretype: kiv.parser.PreType = this match {
    case Funtype(args, res) => kiv.parser.PreFuntype(args.map(_.typetopretype), res.typetopretype)
    case TyCo(sym, _) => kiv.parser.PreSort(sym)
    case Tyov(sym) => kiv.parser.PreSort(sym)
  }
}

/** A sort (a type constructor of arity 0) or a type constructor. */
final class TyCo private (val sortsym: Symbol, val arity: Int) extends Type {
  override def sortp(): Boolean = true
  override def toSort: TyCo = this
  override def tyco: TyCo = this
  def toType: Type = this
  def sorts_of_type: List[TyCo] = List(this)
  def tyovs_of_type: List[Tyov] = Nil
  def subst_type(tyvs: List[Type], types: List[Type]): Type = this
  def ap_morphism(morphism: kiv.spec.Morphism): Type =
    morphism.symrenlist.collectFirst { case kiv.spec.Sortren(so, rensort, _, _) if so eq this => rensort }.getOrElse(this)
  def ap_mapping(sortmaps: List[kiv.spec.Sortmap]): List[Type] = sortmaps.find(_.sort eq this).map(_.maptypelist).getOrElse(List(this))
  override def toString: String = sortsym.name
}

object TyCo {
  private val table = scala.collection.mutable.HashMap[(Symbol, Int), TyCo]()
  def apply(sortsym: Symbol, arity: Int = 0): TyCo =
    table.synchronized(table.getOrElseUpdate((sortsym, arity), new TyCo(sortsym, arity)))
  def unapply(t: TyCo): Option[(Symbol, Int)] = Some((t.sortsym, t.arity))
}

/** The function type (typelist) -> typ. */
final class Funtype private (override val typelist: List[Type], override val typ: Type) extends Type {
  override def funtypep: Boolean = true
  def sorts_of_type: List[TyCo] = (typelist.flatMap(_.sorts_of_type) ::: typ.sorts_of_type).distinct
  def tyovs_of_type: List[Tyov] = (typelist.flatMap(_.tyovs_of_type) ::: typ.tyovs_of_type).distinct
  def subst_type(tyvs: List[Type], types: List[Type]): Type =
    Funtype(typelist.map(_.subst_type(tyvs, types)), typ.subst_type(tyvs, types))
  def ap_morphism(morphism: kiv.spec.Morphism): Type = Funtype(typelist.map(_.ap_morphism(morphism)), typ.ap_morphism(morphism))
  def ap_mapping(sortmaps: List[kiv.spec.Sortmap]): List[Type] = {
    val argtypes = typelist.flatMap(_.ap_mapping(sortmaps))
    typ.ap_mapping(sortmaps).map(restype => if (argtypes.isEmpty) restype else Funtype(argtypes, restype))
  }
  override def toString: String = typelist.mkString("(", " × ", ")") + " → " + typ
}

object Funtype {
  private val table = scala.collection.mutable.HashMap[(List[Type], Type), Funtype]()
  def apply(typelist: List[Type], typ: Type): Funtype =
    table.synchronized(table.getOrElseUpdate((typelist, typ), new Funtype(typelist, typ)))
  def unapply(t: Funtype): Option[(List[Type], Type)] = Some((t.typelist, t.typ))
}

/** A type variable. */
final class Tyov private (val tyovsym: Symbol) extends Type {
  override def tyovp: Boolean = true
  def sorts_of_type: List[TyCo] = Nil
  def tyovs_of_type: List[Tyov] = List(this)
  def subst_type(tyvs: List[Type], types: List[Type]): Type = {
    val i = tyvs.indexOf(this)
    if (i < 0) this else types(i)
  }
  def ap_morphism(morphism: kiv.spec.Morphism): Type = this
  def ap_mapping(sortmaps: List[kiv.spec.Sortmap]): List[Type] = List(this)
  override def toString: String = tyovsym.name
}

object Tyov {
  private val table = scala.collection.mutable.HashMap[Symbol, Tyov]()
  def apply(tyovsym: Symbol): Tyov = table.synchronized(table.getOrElseUpdate(tyovsym, new Tyov(tyovsym)))
  def unapply(t: Tyov): Option[Symbol] = Some(t.tyovsym)
}
