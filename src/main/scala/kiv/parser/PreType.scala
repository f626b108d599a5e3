package kiv.parser

/** A type as parsed, before its sorts are resolved in the signature. */
abstract class PreType

/** A sort named sym; PreSort(Symbol("*t*")) stands for no type given. */
case class PreSort(sym: Symbol) extends PreType {
  override def toString: String = sym.name
}

/** The function type (typelist) -> typ. */
case class PreFuntype(typelist: List[PreType], typ: PreType) extends PreType {
  override def toString: String = typelist.mkString("(", " × ", ")") + " → " + typ
}

/** A type constructor sym of the given arity (a sort has arity 0). */
case class PreTyCo(sym: Symbol, arity: Int)
