/*
 * Tests dynamic-logic rules on states with environment true_op. Each rule is reached either
 * through r_func, which returns named options with thunks, or through a _fun form, which returns
 * the state directly; Failure signals that the rule does not apply. The tests cover composition,
 * skip, if and assignment, turning an assignment into quantifiers (DNF or CNF depending on the
 * state's dnfp flag), and splits that introduce fresh static variables. They also cover lemma
 * strategies under modalities, the simplifier tables and pattern-parser errors.
 */
package kiv.tl

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.{Failure, Parsererror, Typeerror}
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.parser.Parse
import kiv.prog._
import kiv.signature.globalsig.{bool_type, bool_var, mkfuntype, nat_type, true_op}
import kiv.tl.dl._

class DLTest {
  val (x, y) = (Xov(Symbol("x"), nat_type), Xov(Symbol("y"), nat_type))
  val (x0, x1) = (Xov(Symbol("x0"), nat_type), Xov(Symbol("x1"), nat_type))
  val (zero, one) = (new Op(Symbol("0"), nat_type).toInstOp, new Op(Symbol("1"), nat_type).toInstOp)
  /**
   * The extra arguments give + binding priority 9 and > priority 5, both infix.
   */
  val plus = new Op(Symbol("+"), mkfuntype(List(nat_type, nat_type), nat_type), 9, Infix).toInstOp
  val gt = new Op(Symbol(">"), mkfuntype(List(nat_type, nat_type), bool_type), 5, Infix).toInstOp
  def pl(a: Expr, b: Expr): Expr = Ap(plus, List(a, b))
  def gtr(a: Expr, b: Expr): Expr = Ap(gt, List(a, b))
  /**
   * asg is the single assignment x := y + 1, and phi is x > 0.
   */
  val asg = Parasg(List(Asg(x, pl(y, one))))
  val phi: Expr = gtr(x, zero)
  /**
   * The Nil is the list of names a fresh variable must avoid; the split test passes List(x0) there
   * to force x1. dnfp selects the DNF form.
   */
  def st(e: Expr, dnfp: Boolean = true): Tlstate[Tlseq] = Tlstate(Tlseq(true_op, e), Nil, dnfp)
  def res(f: Tlstate[Tlseq] => Tlstate[Tlseq], e: Expr): Expr = f(st(e)).st_obj.tlseq_expr
  /**
   * Failure is matched through its getClass, the class of that object.
   */
  def fails(f: => Any): Unit = assertThrows(Failure.getClass, () => f)

  @Test def programRulesThroughOptionsAndFunctions(): Unit = {
    val opts = dl_dia_comp.r_func(st(Dia(Comp(asg, Skip), phi)))
    assertEquals(List("dl dia comp"), opts.map(_._1))
    assertEquals(Dia(asg, Dia(Skip, phi)), opts.head._2().st_obj.tlseq_expr)
    assertEquals(phi, res(dl_dia_skp_fun, Dia(Skip, phi)))
    assertEquals(Dis(Con(bool_var, Dia(asg, phi)), Con(Neg(bool_var), Dia(Skip, phi))),
                 res(dl_dia_if_fun, Dia(If(bool_var, asg, Skip), phi)))
    // Substituting y + 1 for x turns x > 0 into y + 1 > 0.
    assertEquals(gtr(pl(y, one), zero), dl_dia_asg.r_func(st(Dia(asg, phi))).head._2().st_obj.tlseq_expr)
    fails(dl_dia_skp_fun(st(Dia(asg, phi))))
    // A random assignment (Rasg) and a postcondition that is itself a modality are both refused.
    fails(dl_dia_asg.r_func(st(Dia(Parasg(List(Rasg(x))), phi))))
    fails(dl_dia_asg.r_func(st(Dia(asg, Dia(Skip, phi)))))
  }

  @Test def elimDiaAsgAsDnfOrCnfAndWithFreshNames(): Unit = {
    // In DNF mode the result is ∃ x. x = y + 1 ∧ φ. With dnfp false it is ∀ x. x = y + 1 → φ.
    assertEquals(Ex(List(x), Con(Eq(x, pl(y, one)), phi)), dl_elim_dia_asg.r_func(st(Dia(asg, phi))).head._2().st_obj.tlseq_expr)
    assertEquals(All(List(x), Imp(Eq(x, pl(y, one)), phi)), dl_elim_dia_asg.r_func(st(Dia(asg, phi), false)).head._2().st_obj.tlseq_expr)
    val inc = Parasg(List(Asg(x, pl(x, one))))
    // In x := x + 1 the right side mentions x, so plain elimination fails. The tl_dnf variant
    // renames to x0, giving ∃ x0. x0 = x + 1 ∧ x0 > 0, but it fails outside DNF mode.
    fails(dl_elim_dia_asg.r_func(st(Dia(inc, phi))))
    assertEquals(Ex(List(x0), Con(Eq(x0, pl(x, one)), gtr(x0, zero))), res(dl_dia_asg_tl_dnf_fun, Dia(inc, phi)))
    fails(dl_dia_asg_tl_dnf_fun(st(Dia(inc, phi), false)))
  }

  @Test def splitsRenameAssignedVariablesToFreshStaticOnes(): Unit = {
    // fut compares the primed x with x. A split stores the value of x after asg in a fresh static
    // x0 and replaces x by it in fut.
    val fut = gtr(x.primed, x)
    assertEquals(Ex(List(x0), Con(Dia(asg, Eq(x, x0)), gtr(x.primed, x0))), res(dl_dia_split_fun, Dia(asg, fut)))
    assertEquals(All(List(x0), Imp(Box(asg, Eq(x, x0)), gtr(x.primed, x0))), res(dl_box_split_fun, Box(asg, fut)))
    assertEquals(Con(Sdia(asg, true_op), All(List(x0), Imp(Sdia(asg, Eq(x, x0)), gtr(x.primed, x0)))),
                 res(dl_sdia_split_fun, Sdia(asg, fut)))
    // x0 is already listed as taken, so the fresh name becomes x1. The same happens when x0 occurs
    // in the program itself.
    val taken = Tlstate(Tlseq(true_op, Dia(asg, fut)), List(x0))
    assertEquals(List(x1), dl_dia_split.r_func(taken).head._2().st_obj.tlseq_expr.vl)
    assertEquals(List(x1), res(dl_dia_split_fun, Dia(Parasg(List(Asg(x, pl(x0, one)))), fut)).vl)
    // With the postcondition phi the split rule refuses to apply.
    fails(dl_dia_split.r_func(st(Dia(asg, phi))))
    // The third argument true makes X flexible. Splitting over an assignment to it raises
    // Typeerror through rfun_opt.
    val flex = Parasg(List(Asg(Xov(Symbol("X"), nat_type, true), one)))
    assertThrows(classOf[Typeerror], () => genrule.rfun_opt(dl_box_split_fun)(st(Box(flex, fut))))
  }

  @Test def lemmaStrategiesLiftRulesUnderModalities(): Unit = {
    val env = Eq(y, one)
    // The box lemma applies dl_dia_asg under the outer [skip]. The environment y = 1 passes
    // through unchanged.
    val s = Tlstate(Tlseq(env, Box(Skip, Dia(asg, phi))))
    assertEquals(Tlseq(env, Box(Skip, gtr(pl(y, one), zero))), dl_box_lem_fun(dl_dia_asg_fun)(s).st_obj)
    // The lemma strategy removes an inner ⟨skip⟩ under an outer diamond. It fails under a box, or
    // when there is no inner skip to remove.
    val r = dl_dia_lem.s_fun(dl_dia_skp)
    assertEquals(Dia(asg, phi), r.r_func(st(Dia(asg, Dia(Skip, phi)))).head._2().st_obj.tlseq_expr)
    fails(r.r_func(st(Box(asg, Dia(Skip, phi)))))
    fails(r.r_func(st(Dia(asg, phi))))
    assertEquals(Sdia(asg, phi), res(dl_sdia_lem_fun(dl_dia_skp_fun), Sdia(asg, Dia(Skip, phi))))
    // The context form also works under a negation and in the first conjunct.
    assertEquals(Neg(Dia(asg, phi)), res(dl_dia_ctxtlem_fun(dl_dia_skp_fun), Neg(Dia(asg, Dia(Skip, phi)))))
    assertEquals(Con(Dia(asg, phi), phi),
                 dl_dia_ctxtlem.s_fun(dl_dia_skp).r_func(st(Con(Dia(asg, Dia(Skip, phi)), phi))).head._2().st_obj.tlseq_expr)
  }

  @Test def simplifierTablesNormalizePrograms(): Unit = {
    // The test repeatedly applies the first table rule that yields an option until none applies.
    // Each entry carries the rule in _3 and its name in _2.
    def norm(e: Expr): Expr =
      dl_simps.view.flatMap(r => try r._3.r_func(st(e)) catch { case Failure => Nil }).headOption match {
        case Some(opt) => norm(opt._2().st_obj.tlseq_expr)
        case None => e }
    def normfun(e: Expr): Expr =
      dl_simp_funs.view.flatMap(f => try List(f._2(st(e))) catch { case Failure => Nil }).headOption match {
        case Some(s) => normfun(s.st_obj.tlseq_expr)
        case None => e }
    // ⟨skip; x := y + 1⟩ x > 0 normalizes to y + 1 > 0 through both the rule table and the
    // function table.
    val prog = Dia(Comp(Skip, asg), phi)
    val nf = gtr(pl(y, one), zero)
    assertEquals(nf, norm(prog))
    assertEquals(nf, normfun(prog))
    // Order matters, since norm tries the entries first to last.
    assertEquals(dl_simps.map(_._2), List("dl dia comp", "dl dia skp", "dl dia asg", "dl dia asg tl dnf", "dl dia if"))
  }

  @Test def patternParserRejectsMalformedText(): Unit = {
    // Each of these texts is malformed and must raise Parsererror.
    for (t <- List("""\< $alpha \> $phi <->""", "ex $phi. $psi", "$phi and foo", """[ $phi ] $psi"""))
      assertThrows(classOf[Parsererror], () => Parse.parse_patexpr(t))
  }
}
