package kiv.expr

/** The common type of the raw operations (Op) and the numerals (Numint, Numstring). */
abstract class NumOp extends Expr {
  def typ: Type
  override def opp: Boolean = true
  /** A partial operation. */
  def partialopp: Boolean = false
  def totalopp: Boolean = !partialopp
  /** The equality of globalsig. */
  def eqopp: Boolean = this == kiv.signature.globalsig.eq_rop
  /** The if-then-else of globalsig. */
  def iteopp: Boolean = this == kiv.signature.globalsig.ite_rop
  /** A constant (no arguments). */
  def constp: Boolean = !typ.funtypep
  def argtypes: List[Type] = if (typ.funtypep) typ.typelist else Nil
  def targettype: Type = if (typ.funtypep) typ.typ else typ
  /** The occurrence of the operation in a term, instantiated with the type variables themselves. */
  def toInstOp: InstOp
  def free: List[Xov] = Nil
  def variables: List[Xov] = Nil

  // ---- installed code (kiv.rewrite.installcode)
  /** The rewrite code of the applications to n argument groups, at index n up to the groups of typ (null where none is installed). */
  def rwfuns: List[kiv.rewrite.installcode.Code] =
    kiv.rewrite.installcode.rwcodes.getOrElse(this, Nil).padTo(Iterator.iterate(typ)(_.typ).takeWhile(_.funtypep).length + 1, null)
  /** The forward code of the predicate applied to args: a formula that follows, or null. */
  def fwfun(expenv: kiv.simplifier.SimpExpEnv, args: List[Expr]): Expr =
    kiv.rewrite.installcode.call(kiv.rewrite.installcode.fwcodes.get(this), expenv, args)
  /** The right nested application of this (associative) operation to args: f(a, f(b, c)). */
  def mkassocterm(args: List[Expr]): Expr = args.reduceRight((a, b) => Ap(toInstOp, List(a, b)))
}
