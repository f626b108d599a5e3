package kiv.spec

import kiv.expr._
import kiv.proof.Seq
import kiv.signature.{defnewsig, globalsig}
import kiv.util.basicfuns.fail

/**
 * The definition scheme conds → lhs = rhs (lhs ↔ rhs for a predicate) of an axiom origax that
 * defines defop; params are the argument lists of lhs, one per application layer.
 */
case class Defscheme(defop: AnyDefOp, params: List[List[Expr]], lhs: Expr, rhs: Expr, conds: List[Expr], origax: Expr)

/** Axioms read as definitions. */
object AxiomsToDefinition {

  /** The right side of the rewrite rule of an axiom formula (see Expr.rw_left_seq): true for an atom, false for a negated one. */
  def rw_right(phi: Expr): Expr =
    if (phi.impp) rw_right(phi.fma2) else if (phi.equivp) phi.fma2 else if (phi.eqp) phi.term2
    else if (phi.negp) globalsig.false_op else globalsig.true_op

  /** The conjuncts of the premises of an axiom formula. */
  def rw_conds(phi: Expr): List[Expr] = if (phi.impp) phi.fma1.split_conjunction ::: rw_conds(phi.fma2) else Nil

  /**
   * The definition scheme of an axiom with one succedent formula; the antecedent formulas and the
   * premises are its conditions. A left side of function type is applied to variables (of specvars
   * if the axiom doesn't use them, else fresh), and so is the right side (a lambda by substitution).
   * Fails if the axiom defines no operation (see splitspec.opargs).
   */
  def seq_to_defscheme(seq: Seq, specvars: List[Xov]): Defscheme = {
    if (seq.suc.length != 1) fail()
    val phi = seq.suc.head
    def expand(lhs: Expr, rhs: Expr, used: List[Xov]): (Expr, Expr) =
      if (!lhs.typ.funtypep) (lhs, rhs)
      else {
        val vs = lhs.typ.typelist.foldLeft(List[Xov]())((res, ty) =>
          res :+ specvars.find(v => v.typ == ty && !v.flexiblep && !used.contains(v) && !res.contains(v))
            .getOrElse(defnewsig.newxov("x", ty, false, used ::: res ::: specvars)))
        expand(Ap(lhs, vs), if (rhs.lambdap) rhs.lambdaexpr.subst(rhs.vl, vs, true, false) else Ap(rhs, vs), used ::: vs)
      }
    val (lhs, rhs) = expand(phi.rw_left_seq, rw_right(phi), seq.variables)
    val (defop, params) = splitspec.opargs(lhs)
    Defscheme(defop, params, lhs, rhs, seq.ant.flatMap(_.split_conjunction) ::: rw_conds(phi), phi)
  }
}
