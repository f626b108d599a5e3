package kiv.instantiation

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.Failure
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.heuristic.{Heuinteractivetype, Heutype}
import kiv.kivstate.{Options, Sysdatas, Systeminfo}
import kiv.prog._
import kiv.proof.Seq
import kiv.signature.globalsig.{bool_type, mkfuntype, nat_type, true_op}
import kiv.simplifier._
import kiv.instantiation.findsubstsbasic._
import kiv.instantiation.findsubstitutions._

class FindSubstitutionsTest {
  val List(x, y, z, w) = List("x", "y", "z", "w").map(n => Xov(Symbol(n), nat_type))
  def op(n: String, args: Int, res: Type = nat_type): Expr = new Op(Symbol(n), if (args == 0) res else mkfuntype(List.fill(args)(nat_type), res)).toInstOp
  val (a, b, c) = (op("a", 0), op("b", 0), op("c", 0))
  val (gop, pop, qop, rop) = (op("g", 1), op("p", 1, bool_type), op("q", 1, bool_type), op("r", 1, bool_type))
  val plusop = new Op(Symbol("+"), mkfuntype(List(nat_type, nat_type), nat_type))
  def g(t: Expr): Expr = Ap(gop, List(t)); def p(t: Expr): Expr = Ap(pop, List(t))
  def q(t: Expr): Expr = Ap(qop, List(t)); def r(t: Expr): Expr = Ap(rop, List(t))
  def pl(s: Expr, t: Expr): Expr = Ap(plusop.toInstOp, List(s, t))
  val rule = Csimprule("ac", Seq(Nil, Nil))
  val noac = Datasimpstuff(Dsimplist(Nil, Nil))
  val auto: Heutype = new Heutype {}
  val fproc = OldProc(Symbol("m"), Mode(List(nat_type), List(nat_type), Nil), true, true)
  def call(vp: Expr, rp: Expr): Prog = Call(fproc, Apl(List(vp), List(rp), Nil))
  def sorted(fs: Expr*): Fssorted = distinct_fmalists(fs.toList.map((_, true)))
  def matches(vars: List[Xov], fma: Expr, s: Fssorted) = fma_match(vars, (fma, 3), s, Nil, noac, Options(), (Nil, Nil), 20, Heuinteractivetype, Nil)
  def su(r: Substres): List[(Xov, Expr)] = r.substreslist.suvarlist.zip(r.substreslist.sutermlist)
  def fails(f: => Any): Unit = assertThrows(Failure.getClass, () => f)
  def clmatch(cl: List[(Expr, Int)], s: Fssorted, border: Int) = cl.foldLeft(List(Substres(Nil, Substlist(Nil, Nil), true)))((res, fv) =>
    add_fma_to_clause_match(List(x), fv, res, s, Nil, noac, Options(), (Nil, Nil), border, Heuinteractivetype, 10, Nil))
  def dm(p1: Prog, p2: Prog, vars: List[Xov]): Substlist = p1.do_match_prog(vars, p2, Dia(p1, p(w)), Dia(p2, p(w)), Nil, Nil, Nil)._1

  @Test def closingSubstitutionOfAQuantifiedFormula(): Unit = {
    // all x. p(x) -> q(g(x)) with p(a), not q(g(a)) in the antecedent: the clause p(x), not q(g(x))
    val (ant, clauses) = (List(p(a), Neg(q(g(a)))), make_valued_clauses(List(List(p(x), Neg(q(g(x))))), Heuinteractivetype))
    val (s, border) = (sorted(ant: _*), calc_border(clauses, false, Heuinteractivetype, Seq(ant, Nil), (), 0))
    assertEquals(4, border)
    val results = clmatch(clauses.head, s, border)
    assertTrue(results.exists(r => r.notmatchedfmas.isEmpty && r.substresperfectp && su(r) == List((x, a))))
    assertEquals(List(List((x, a))), get_closing_result(results).map(su))
    // without q: no closing result; merging with a result for y keeps both
    val res2 = clmatch(clauses.head, sorted(p(a), q(b)), border)
    assertTrue(res2.forall(r => r.notmatchedfmas.nonEmpty))
    val merged = merge_results(List(Substres(Nil, Substlist(List(y), List(b)), true)), res2, border, auto, List(x, y))
    assertTrue(merged.exists(r => su(r).toSet == Set((x, a), (y, b))))
  }

  @Test def equationsBoxesAndDiamondsMatch(): Unit = {
    def hit(f: Expr, s: Fssorted, t: Expr, perfect: Boolean = true) =
      matches(List(x), f, s).exists(m => su(m) == List((x, t)) && m.substresperfectp == perfect && m.notmatchedfmas.isEmpty)
    // equations both ways round, also against the succedent (as a negation)
    val succ = distinct_fmalists(List((Eq(g(a), b), false)))
    assertTrue(hit(Eq(g(x), b), sorted(Eq(b, g(a))), a) && hit(Neg(Eq(g(x), b)), succ, a) && !hit(Eq(g(x), b), succ, a))
    // diamonds: the programs, then the formulas after them (closing); boxes as diamonds
    assertTrue(hit(Dia(call(x, y), r(y)), sorted(Dia(call(a, z), r(z))), a))
    assertTrue(hit(Dia(call(x, y), r(y)), sorted(Dia(call(a, z), q(z))), a, false))
    assertTrue(hit(Box(call(x, y), r(y)), sorted(Box(call(b, z), r(z))), b))
    // a predicate also with a side of a complex equation put for the other
    assertEquals(List(List((x, g(a))), List((x, b))), p(x).do_match_pred(List(x), p(g(a)), true, List((g(a), b)), Nil, Nil).map(su))
    // quantifiers are matched with their bound variables renamed, not captured
    assertTrue(hit(All(List(y), Eq(g(y), x)), sorted(All(List(z), Eq(g(z), a))), a))
    assertFalse(hit(All(List(y), Eq(g(y), x)), sorted(All(List(z), Eq(g(z), z))), z))
  }

  @Test def completionByReflexivityAndEasyRules(): Unit = {
    def complete(f: Expr, easy: List[(Expr, Boolean)]) = select_complete_substitutions(List(x, y),
      List(Substres(List((f, 3)), Substlist(List(x), List(a)), true)), (Nil, easy), noac, Options()).map(e => (su(e), e.substresperfectp))
    assertEquals(List((List((x, a), (y, g(a))), true)), complete(Eq(y, g(x)), Nil))
    // an easy rule r(b) gives y := b, closing as it says; without it the result is dropped
    assertEquals(List((List((x, a), (y, b)), false)), complete(r(y), List((r(b), false))))
    assertEquals(Nil, complete(r(y), Nil))
  }

  @Test def matchingModuloAC(): Unit = {
    val ac = List((plusop: NumOp, rule))
    // x + a onto b + (a + c): x stands for b + c when + is associative and commutative
    val ((vs, ts), rs) = pl(b, pl(a, c)).acmatch_expr(pl(x, a), ac, ac)
    assertEquals((List(x), List(pl(b, c)), List(rule)), (vs, ts, rs))
    fails(pl(b, pl(a, c)).acmatch_expr(pl(x, a), Nil, Nil))
    // only associative: x takes neighbouring arguments only
    assertEquals(List(pl(b, c)), pl(b, pl(c, a)).acmatch_expr(pl(x, a), ac, Nil)._1._2)
    fails(pl(b, pl(a, c)).acmatch_expr(pl(x, a), ac, Nil))
    // only commutative; a variable of both sides keeps itself
    assertEquals((List(y, x), List(y, a)), pl(y, a).acmatch_expr(pl(x, y), Nil, ac)._1)
    // weak matching of boolean expressions: exact closes, a shared atom does not
    assertEquals(((List(x), List(a)), true), Con(p(a), q(b)).weak_acmatch_expr(Con(p(x), q(b)), Nil, Nil))
    assertEquals(((List(x), List(a)), false), Con(p(a), r(c)).weak_acmatch_expr(Con(p(x), q(b)), Nil, Nil))
  }

  @Test def ratingAndOrdering(): Unit = {
    // the deeper term first, ties by arity; two constants fail
    assertEquals((g(g(a)), g(b)), sel_default(g(b), g(g(a))))
    assertEquals((g(a), pl(a, b)), sel_default(pl(a, b), g(a)))
    fails(sel_default(a, b))
    val svt = Selvarterm(List(gop), Nil)
    assertEquals((g(pl(a, b)), pl(a, b)), sel_var_term(pl(a, b), g(pl(a, b)), svt))
    // border: 7/10 of 20 and 7/10 of 25 cut apart, plus 1 and equivsum; dias ignored count in full
    val wh = Dia(While(p(x), Skip), p(x))
    assertEquals(25, wh.calc_value)
    val (valued, eight) = (List(List((p(a), 20), (wh, 25))), Seq(List.fill(8)(p(a)), Nil))
    assertEquals(14 + 17 + 1 + 2, calc_border(valued, false, Heuinteractivetype, Seq(Nil, Nil), (), 2))
    assertEquals(10 + 25 + 1, calc_border(valued, true, auto, eight, (), 0))
    // 3/10 each with eight formulas, but at least one more than the largest value
    assertEquals(26, calc_border(valued, false, auto, eight, (), 0))
    // values: a restriction with parameters of termvalue 0 and 2 is 8, a call 15
    assertEquals((8, 15), (Dia(Call(fproc, Apl(List(x, g(g(a))), Nil, Nil)), true_op).calc_value, Dia(call(x, y), p(y)).calc_value))
    // clauses by descending value
    assertEquals(List(List((p(g(x)), 3)), List((p(x), 2))), make_valued_clauses(List(List(p(x)), List(p(g(x)))), auto))
    // positions and unions of unmatched formulas
    def res(n: Int) = Substres(List((p(a), n)), Substlist(Nil, Nil), true)
    assertEquals(2, which_pos(5, List(res(9), res(5), res(3)), 0))
    assertEquals(List((p(a), 4), (p(b), 1), (p(c), 7)), notmatched_union(List((p(a), 2), (p(b), 1)), List((p(a), 4), (p(c), 7))))
    assertEquals(List((q(a), 3)), notmatched_union(Nil, List((q(a), 3))))
    // sorting: an antecedent variable equation gives a replacement; boxes become diamonds
    val srt = distinct_fmalists(List((Eq(x, y), true), (Eq(x, z), true), (Eq(y, z), false), (Neg(p(a)), true), (Box(Skip, p(a)), false), (Con(p(a), p(b)), true)))
    assertEquals((List(x), List(z), List(Neg(p(a))), List(Neg(Dia(Skip, Neg(p(a))))), List(Con(p(a), p(b)))),
                 (srt.fsvarlist, srt.fsrepllist, srt.fspreds.map(_._1), srt.fsdias.map(_._1), srt.fsbxps.map(_._1)))
    assertEquals(Structseq(List(Eq(a, b)), List(p(a)), List(Con(p(a), p(b))), List(wh), Nil, List(q(b)), Nil, Nil),
                 fltostructseq(List(Eq(a, b), p(a), Neg(q(b)), Con(p(a), p(b)), wh)))
  }

  @Test def rulesAndUsedSubstitutions(): Unit = {
    val big = Eq(g(g(g(g(g(a))))), g(g(g(g(a)))))
    val rules = Seq(List(p(a)), List(p(b))) :: List(Eq(g(g(x)), g(x)), Eq(g(x), x), Neg(Eq(a, b)), p(a), big, Equiv(p(x), q(x)), Equiv(q(x), p(x)),
      Equiv(Neg(p(x)), q(x)), Equiv(Ap(Lambda(List(x), p(x)), List(x)), q(x))).map(f => Seq(Nil, List(f)))
    assertEquals((List(Neg(Eq(a, b)), Eq(g(g(x)), g(x))), List((Equiv(Neg(p(x)), q(x)), false), (Equiv(p(x), q(x)), false), (p(a), true))),
                 quantinst.get_rules(List(pop.rawop), rules))
    def res(n: Int, t: Expr) = Substres(List((p(a), n)), Substlist(List(x), List(t)), true)
    val (s1, s2) = (res(3, a), res(2, b))
    assertEquals(List(s2), quantinst.remove_used_substs(List(s1, s2), List(x), List(List(a))))
    assertEquals(s2, quantinst.chose_best_subst(List(s1, s2)))
    // only the substitutions whose instance follows are kept
    def real(f: Expr, ant: List[Expr], fw: List[Expr]) = quantinst.get_real_subst_h(List(a, b, c).map(t => Substlist(List(x), List(t))),
      f, ant, noac, Systeminfo(Sysdatas(Nil)), Forwardsimpinfo(fw), ()).map(_.sutermlist.head)
    assertEquals(List(a, c), real(Imp(q(x), p(g(x))), List(p(g(a)), Eq(c, a)), Nil))
    assertEquals(List(b), real(p(g(x)), Nil, List(p(g(b)))))
  }

  @Test def logicTest(): Unit = {
    def holds(ant: List[Expr], f: Expr, ds: Datasimpstuff = noac): Boolean =
      kiv.util.basicfuns.orl({ plsimplifier.logic_test(Seq(ant, Nil), f, ds, Options(), Forwardsimpinfo(Nil), false); true }, false)
    assertTrue(holds(List(Con(p(a), Imp(p(a), q(b)))), q(b)))
    assertFalse(holds(List(Dis(p(a), q(a))), p(a)))
    // congruence of equations
    assertTrue(holds(List(Eq(a, b), Eq(b, c)), Eq(g(g(a)), g(g(c)))))
    assertTrue(holds(List(Eq(a, c), p(g(a))), p(g(c))))
    // equal modulo commutativity
    val ds = Datasimpstuff(Dsimplist(Nil, List((plusop, rule))))
    assertTrue(holds(List(p(pl(a, b))), p(pl(b, a)), ds))
    assertFalse(holds(List(p(pl(a, b))), p(pl(b, a))))
  }

  @Test def matchingPrograms(): Unit = {
    // two calls: value parameters matched, var parameters renamed to one fresh variable
    val (sl, f1, f2, xvs) = call(x, y).do_match_prog(List(x), call(g(a), z), Dia(call(x, y), r(y)), Dia(call(g(a), z), r(z)), Nil, Nil, Nil)
    assertEquals(Substlist(List(x), List(g(a))), sl)
    assertTrue(xvs.length == 1 && !List(x, y, z).contains(xvs.head) && (f1, f2) == (r(xvs.head), r(xvs.head)))
    // a call of a procedure that is not functional matches its var parameters too
    def ncall(vp: Expr, rp: Expr): Prog = Call(fproc.copy(functp = false), Apl(List(vp), List(rp), Nil))
    assertEquals(Substlist(List(x, y), List(a, z)), dm(ncall(x, y), ncall(a, z), List(x, y)))
    fails(dm(ncall(x, y), ncall(a, z), List(x)))
    // if and while: the test and the body
    val i1 = If(p(x), Parasg(List(Asg(w, b))), Skip)
    val i2 = If(p(g(a)), Parasg(List(Asg(w, b))), Skip)
    assertEquals(Substlist(List(x), List(g(a))), dm(i1, i2, List(x)))
    val (w1, w2) = (While(p(x), Parasg(List(Asg(w, y)))), While(p(b), Parasg(List(Asg(w, z)))))
    assertEquals(Substlist(List(x, y), List(b, z)), dm(w1, w2, List(x, y)))
    fails(dm(w1, While(p(b), Parasg(List(Asg(w, c)))), List(x, y)))
    // renamed programs: the renaming; other programs fail
    assertEquals(Substlist(List(w, x), List(z, y)), dm(Parasg(List(Asg(w, x))), Parasg(List(Asg(z, y))), List(w, x)))
    fails(dm(Parasg(List(Asg(w, x))), Skip, List(x)))
  }
}
