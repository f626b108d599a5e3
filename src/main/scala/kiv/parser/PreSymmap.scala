package kiv.parser

import kiv.expr.{Expr, Type}
import kiv.module.Exprorproc

/** A map entry of a mapping as parsed, before its mapped symbol is resolved in the signature. */
abstract class PreSymmap

/** The sort sortsym mapped to the types maptypelist, with the restriction and equality formulas. */
case class Presortmap(sortsym: Symbol, maptypelist: List[Type], restrexpr: Expr, eqexpr: Expr, mapcomment: String) extends PreSymmap

/** The operation, variable or procedure numop (of the type optionalpretype, PreSort(*t*) if none is given) mapped to expressions or procedures. */
case class Preopvarprocmap(numop: SymOrStringOrInt, optionalpretype: PreType, mapexprorproclist: List[Exprorproc], mapcomment: String)
  extends PreSymmap

/** A morphism as parsed: its renamings. */
case class PreMorphism(presymrenlist: List[PreSymren])

/** A mapping as parsed: its maps and its renamings. */
case class PreMapping(presymmaplist: List[PreSymmap], presymrenlist: List[PreSymren])
