package kiv.expr

import kiv.prog.Prog
import kiv.simplifier.Csimprule

/**
 * Equality of terms modulo associativity and commutativity of the operations in afcts (associative)
 * and cfcts (commutative), each given with its rule, and the replacement of a term modulo AC.
 */
object acfct {

  private def rule_of(op: Op, fcts: List[(NumOp, Csimprule)]): Option[Csimprule] = fcts.find(_._1 == op).map(_._2)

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
            as_multisets(f.rawop.flatten_op(s.termlist), f.rawop.flatten_op(t.termlist), afcts, cfcts).map(rs => (ar :: cr :: rs).distinct)
          case (Some(ar), None) =>
            pairwise(f.rawop.flatten_op(s.termlist), f.rawop.flatten_op(t.termlist), afcts, cfcts).map(rs => (ar :: rs).distinct)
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
                   inprogs: Boolean): (Expr, List[Csimprule], Boolean) =
    replace_term(e, oldterm, newterm, afcts, cfcts, inprogs, oldterm.free ::: newterm.free)

  /** replace_term with tvars, the free variables of oldterm and newterm, computed once for the whole walk. */
  private def replace_term(e: Expr, oldterm: Expr, newterm: Expr, afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)],
                           inprogs: Boolean, tvars: List[Xov]): (Expr, List[Csimprule], Boolean) = {
    def rep(x: Expr): (Expr, List[Csimprule], Boolean) = replace_term(x, oldterm, newterm, afcts, cfcts, inprogs, tvars)
    def repl(xs: List[Expr]): (List[Expr], List[Csimprule], Boolean) = {
      val rs = xs.map(rep)
      (rs.map(_._1), rs.flatMap(_._2).distinct, rs.exists(_._3))
    }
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
  /**
   * The matchers of the pattern p onto t modulo AC that extend su (pairs of a variable of p and its
   * term), each with the AC rules used, lazily. Under an associative function a variable of p may
   * stand for several neighbouring arguments of t, under an associative and commutative one for any
   * of them; bound variables match themselves only, and programs must be equal.
   */
  def acmatch(p: Expr, t: Expr, su: List[(Xov, Expr)], afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): Stream[(List[(Xov, Expr)], List[Csimprule])] = {
    def all(ps: List[Expr], ts: List[Expr], su: List[(Xov, Expr)]): Stream[(List[(Xov, Expr)], List[Csimprule])] =
      if (ps.length != ts.length) Stream.empty
      else (ps, ts).zipped.foldLeft(Stream((su, List[Csimprule]()))) { case (acc, (p1, t1)) =>
        acc.flatMap(m => acmatch(p1, t1, m._1, afcts, cfcts).map(m2 => (m2._1, (m._2 ::: m2._2).distinct))) }
    def group(f: Expr, ts: List[Expr]): Expr = if (ts.tail.isEmpty) ts.head else Ap(f, List(ts.head, group(f, ts.tail)))
    def groups(f: Expr, ps: List[Expr], ts: List[Expr], commp: Boolean, su: List[(Xov, Expr)]): Stream[(List[(Xov, Expr)], List[Csimprule])] =
      ps match {
        case Nil => if (ts.isEmpty) Stream((su, Nil)) else Stream.empty
        case List(p1) => if (ts.isEmpty) Stream.empty else acmatch(p1, group(f, ts), su, afcts, cfcts)
        case p1 :: rest =>
          val choices = if (commp) (1 until ts.length).toStream.flatMap(k => ts.indices.combinations(k).map(ix => (ix.toList.map(ts), ts.indices.filterNot(ix.contains).toList.map(ts))))
                        else (1 until ts.length).toStream.map(i => (ts.take(i), ts.drop(i)))
          choices.filter(c => p1.xovp || c._1.length == 1).flatMap(c => acmatch(p1, group(f, c._1), su, afcts, cfcts)
            .flatMap(m => groups(f, rest, c._2, commp, m._1).map(m2 => (m2._1, (m._2 ::: m2._2).distinct))))
      }
    def binder(vl: List[Xov], b: Expr, vl2: List[Xov], b2: Expr) =
      if (vl != vl2) Stream.empty
      else acmatch(b, b2, vl.map(v => (v, v)) ::: su.filterNot(q => vl.contains(q._1)), afcts, cfcts)
        .filter(m => m._1.forall(q => vl.contains(q._1) || su.contains(q) || !q._2.free.exists(vl.contains)))
        .map(m => (m._1.filterNot(q => vl.contains(q._1)) ::: su.filter(q => vl.contains(q._1)), m._2))
    (p, t) match {
      case (x: Xov, _) => su.find(_._1 == x) match {
        case Some((_, u)) => eql_mod_ac(u, t, afcts, cfcts).map(rs => (su, rs)).toStream
        case None => if (x.typ == t.typ) Stream(((x, t) :: su, Nil)) else Stream.empty
      }
      case (Ap(f, ps), Ap(g, ts)) =>
        val ar = if (f == g && f.instopp) rule_of(f.rawop, afcts) else None
        val cr = if (f == g && f.instopp) rule_of(f.rawop, cfcts) else None
        val ac = (ar, cr) match {
          case (Some(_), _) => groups(f, f.rawop.flatten_op(ps), f.rawop.flatten_op(ts), cr.nonEmpty, su)
          case (None, Some(_)) if ps.length == 2 => all(ps.reverse, ts, su)
          case _ => Stream.empty
        }
        all(f :: ps, g :: ts, su) #::: ac.map(m => ((m._1, (ar.toList ::: cr.toList ::: m._2).distinct)))
      case (All(vl, b), All(vl2, b2)) => binder(vl, b, vl2, b2)
      case (Ex(vl, b), Ex(vl2, b2)) => binder(vl, b, vl2, b2)
      case (Lambda(vl, b), Lambda(vl2, b2)) => binder(vl, b, vl2, b2)
      case _ if p.progfmap && p.getClass == t.getClass && p.prog == t.prog => acmatch(p.fma, t.fma, su, afcts, cfcts)
      case _ => if (p == t) Stream((su, Nil)) else Stream.empty
    }
  }
}
