package kiv.expr

import kiv.prog.Prog
import kiv.simplifier.Csimprule

/**
 * Equality of terms modulo associativity and commutativity of the operations in afcts (associative)
 * and cfcts (commutative), each given with its rule, and the replacement of a term modulo AC.
 */
object acfct {

  private def rule_of(op: Op, fcts: List[(NumOp, Csimprule)]): Option[Csimprule] = fcts.find(_._1 == op).map(_._2)

  /** The arguments of nested applications of the occurrence f, flattened: f(f(a, b), c) gives a, b, c. */
  def flatten_args(f: Expr, args: List[Expr]): List[Expr] =
    args.flatMap(a => if (a.app && a.fct == f) flatten_args(f, a.termlist) else List(a))

  private def pairwise(l1: List[Expr], l2: List[Expr], afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): Option[List[Csimprule]] =
    if (l1.length != l2.length) None
    else (l1, l2).zipped.foldLeft(Option(List[Csimprule]()))((acc, p) =>
      acc.flatMap(rs => eql_mod_ac(p._1, p._2, afcts, cfcts).map(rs2 => (rs ::: rs2).distinct)))

  /** The terms of l1 matched one to one (in any order) against those of l2. */
  private def as_multisets(l1: List[Expr], l2: List[Expr], afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): Option[List[Csimprule]] =
    l1 match {
      case Nil => if (l2.isEmpty) Some(Nil) else None
      case a :: rest =>
        l2.indices.iterator.map(i => eql_mod_ac(a, l2(i), afcts, cfcts).flatMap(rs =>
          as_multisets(rest, l2.take(i) ::: l2.drop(i + 1), afcts, cfcts).map(rs2 => (rs ::: rs2).distinct)))
          .collectFirst { case Some(rs) => rs }
    }

  /** Some(the AC rules needed) if s and t are equal modulo AC, else None. */
  def eql_mod_ac(s: Expr, t: Expr, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): Option[List[Csimprule]] =
    if (s == t) Some(Nil)
    else if (s.app && t.app && s.fct == t.fct) {
      pairwise(s.termlist, t.termlist, afcts, cfcts).orElse {
        val f = s.fct
        val arule = if (f.instopp) rule_of(f.rawop, afcts) else None
        val crule = if (f.instopp) rule_of(f.rawop, cfcts) else None
        (arule, crule) match {
          case (Some(ar), Some(cr)) =>
            as_multisets(flatten_args(f, s.termlist), flatten_args(f, t.termlist), afcts, cfcts).map(rs => (ar :: cr :: rs).distinct)
          case (Some(ar), None) =>
            pairwise(flatten_args(f, s.termlist), flatten_args(f, t.termlist), afcts, cfcts).map(rs => (ar :: rs).distinct)
          case (None, Some(cr)) if s.termlist.length == 2 =>
            pairwise(s.termlist.reverse, t.termlist, afcts, cfcts).map(rs => (cr :: rs).distinct)
          case _ => None
        }
      }
    } else None

  /**
   * e with the occurrences of oldterm (modulo AC) replaced by newterm, the AC rules used, and
   * whether something inside a program formula was replaced. Program formulas are entered only if
   * inprogs; a quantifier or lambda binding a variable of oldterm or newterm is not entered.
   */
  def replace_term(e: Expr, oldterm: Expr, newterm: Expr, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)],
                   inprogs: Boolean): (Expr, List[Csimprule], Boolean) = {
    def rep(x: Expr): (Expr, List[Csimprule], Boolean) = replace_term(x, oldterm, newterm, afcts, cfcts, inprogs)
    def repl(xs: List[Expr]): (List[Expr], List[Csimprule], Boolean) = {
      val rs = xs.map(rep)
      (rs.map(_._1), rs.flatMap(_._2).distinct, rs.exists(_._3))
    }
    val tvars = oldterm.free ::: newterm.free
    def binder(vl: List[Xov], body: Expr, mk: Expr => Expr) =
      if (vl.exists(tvars.contains)) (e, Nil, false) else { val (b, rs, f) = rep(body); (mk(b), rs, f) }
    def progfma(p: Prog, f: Expr, mk: (Prog, Expr) => Expr) =
      if (!inprogs) (e, Nil, false)
      else {
        var rules: List[Csimprule] = Nil
        val p1 = p.map_prog(x => { val (x1, rs, _) = rep(x); rules = rules ::: rs; x1 }, x => x)
        val (f1, rs, _) = rep(f)
        val res = mk(p1, f1)
        (res, (rules ::: rs).distinct, res != e)
      }
    eql_mod_ac(e, oldterm, afcts, cfcts) match {
      case Some(rs) => (newterm, rs, false)
      case None => e match {
        case Ap(f, args) => val (l, rs, fl) = repl(f :: args); (Ap(l.head, l.tail), rs, fl)
        case All(vl, f) => binder(vl, f, All(vl, _))
        case Ex(vl, f) => binder(vl, f, Ex(vl, _))
        case Lambda(vl, f) => binder(vl, f, Lambda(vl, _))
        case Box(p, f) => progfma(p, f, Box)
        case Dia(p, f) => progfma(p, f, Dia)
        case Sdia(p, f) => progfma(p, f, Sdia)
        case _ => (e, Nil, false)
      }
    }
  }
}
