/*
 * Checks that simplifier rules installed through installcode become rewrite code that the
 * rewriting entry points run. Each test begins with an empty installation. It installs rules from
 * single sequents or from a lemma base, then compares results against expected terms. A null
 * result means no installed code applied. The operators, variables and the assumption-free
 * environment are fields shared by every test. The last test also checks helper functions from
 * auxfuns on small nat terms.
 */
package kiv.rewrite

import org.junit.jupiter.api.{BeforeEach, Test}
import org.junit.jupiter.api.Assertions._
import kiv.basic.Usererror
import kiv.expr._
import kiv.expr.exprfuns.mkeq
import kiv.lemmabase.{Extralemmabase, Lemmabase, Lemmainfo, Seqgoal}
import kiv.proof.Seq
import kiv.signature.globalsig.{bool_type, false_op, mkfuntype, nat_type}
import kiv.simplifier.SimpExpEnv

class RewriteTest {
  /**
   * A zero argument count gives a constant of type res. Otherwise the type is a function from args
   * copies of nat to res, so op("+", 2) gets nat × nat → nat.
   */
  def op(n: String, args: Int, res: Type = nat_type) = new Op(Symbol(n), if (args == 0) res else mkfuntype(List.fill(args)(nat_type), res))
  val (plus, succ, zero, a, b, c) = (op("+", 2), op("succ", 1), op("0", 0), op("a", 0), op("b", 0), op("c", 0))
  val (p, q) = (op("p", 1, bool_type), op("q", 1, bool_type))
  /**
   * Applies the instantiated operator to the given arguments; k turns a constant into an
   * expression.
   */
  def ap(f: Op, args: Expr*): Expr = Ap(f.toInstOp, args.toList)
  def k(o: Op): Expr = o.toInstOp
  val (x, y) = (Xov(Symbol("x"), nat_type), Xov(Symbol("y"), nat_type))
  /**
   * Carries no assumptions, so a conditional rule cannot fire under it (see the conditional test).
   */
  val env = SimpExpEnv(Nil)
  /**
   * Builds a sequent from the antecedent and a single succedent formula.
   */
  def rule(ant: List[Expr], fma: Expr): Seq = Seq(ant, List(fma))

  /**
   * Installed code is global, held on operators' rwfuns and in the global comm/assoc lists, so
   * everything is uninstalled first to keep rules from leaking between tests.
   */
  @BeforeEach def reset(): Unit = installcode.uninstall_all()

  @Test def installedRewriteCode(): Unit = {
    installcode.install_simprule("plus0", rule(Nil, mkeq(ap(plus, x, k(zero)), x)))
    installcode.install_simprule("plussucc", rule(Nil, mkeq(ap(plus, x, ap(succ, y)), ap(succ, ap(plus, x, y)))))
    // With plus0 and plussucc installed, a + 0 rewrites to a and a + succ(b) to succ(a + b). No
    // rule matches 0 + a, so the result is null. Passing 2 instead of 1 for the binary + raises a
    // Usererror.
    assertEquals(k(a), rewriting.apply_n(plus, 1, List(k(a), k(zero)), env))
    assertEquals(ap(succ, ap(plus, k(a), k(b))), rewriting.apply_n(plus, 1, List(k(a), ap(succ, k(b))), env))
    assertNull(rewriting.apply_n(plus, 1, List(k(zero), k(a)), env))
    assertThrows(classOf[Usererror], () => rewriting.apply_n(plus, 2, List(k(a), k(zero)), env))
    assertNull(rewriting.apply_n(succ, 0, Nil, env))
    // equation code on nat, found with the arguments swapped
    installcode.install_simprule("succ0", rule(Nil, FormulaPattern.Equiv(mkeq(ap(succ, x), k(zero)), false_op)))
    // The rule is stated as succ(x) = 0 ↔ false, yet call_eqfun with 0 and succ(a) in that order
    // still returns false. For 0 = a no rule matches, so the result is null.
    assertEquals(false_op, rewriting.call_eqfun(nat_type, env, k(zero), ap(succ, k(a))))
    assertNull(rewriting.call_eqfun(nat_type, env, k(zero), k(a)))
    // forward code of a sort and of a predicate
    installcode.install_seq(Seq(List(mkeq(ap(succ, x), y)), List(ap(q, y))), true)
    assertEquals(ap(q, k(b)), rewriting.call_fwsort_symmetric(nat_type, env, k(b), ap(succ, k(a))))
    installcode.install_seq(Seq(List(ap(p, x)), List(ap(q, x), ap(p, ap(succ, x)))), true)
    // The premise p(x) has two succedent formulas, so for p(a) the result is their disjunction. q
    // has no forward code of its own and gives null.
    assertEquals(exprfuns.mkdis(ap(q, k(a)), ap(p, ap(succ, k(a)))), rewriting.call_fwprd(p, env, List(k(a))))
    assertNull(rewriting.call_fwprd(q, env, List(k(a))))
  }

  @Test def installedFromLemmabase(): Unit = {
    // Wraps a sequent as a Seqgoal lemma with its flag strings. Below, "s" lemmas become rewrite
    // code and "f" gives forward code. The "c" lemma 0 + x = x installs nothing that apply_n
    // finds.
    def lem(n: String, s: Seq, flags: String*) = Lemmainfo(n, Seqgoal(s), flags.toList)
    installcode.install_simprule("old", rule(Nil, mkeq(ap(succ, x), x)))
    installcode.install_lemmabase(Lemmabase(List(
      lem("plus0", rule(Nil, mkeq(ap(plus, x, k(zero)), x)), "s"),
      lem("comm", rule(Nil, mkeq(ap(plus, x, y), ap(plus, y, x))), "s"),
      lem("atom", rule(Nil, ap(q, x)), "s"),
      lem("cut", rule(Nil, mkeq(ap(plus, k(zero), x), x)), "c"),
      lem("fw", Seq(List(ap(p, x)), List(ap(q, x))), "f")), Extralemmabase(Nil, Nil, Nil)))
    // Installing the lemma base leaves succ without code, so the earlier "old" rule does not
    // survive.
    assertTrue(succ.rwfuns.forall(_ == null))
    assertEquals(k(a), rewriting.apply_n(plus, 1, List(k(a), k(zero)), env))
    assertNull(rewriting.apply_n(plus, 1, List(k(zero), k(a)), env))
    // The commutativity lemma is routed to globalcommfcts, keyed by its rule name.
    assertEquals(List("comm"), installcode.globalcommfcts.map(_._2.rulename))
    assertEquals(ap(q, k(a)), rewriting.call_fwprd(p, env, List(k(a))))
  }

  @Test def conditionsLawsAndRefusedRules(): Unit = {
    // a conditional rule applies where its instantiated precondition holds
    installcode.install_simprule("cond", rule(List(ap(p, x)), mkeq(ap(succ, x), x)))
    assertNull(rewriting.apply_n(succ, 1, List(k(a)), env))
    // The precondition p(x), instantiated to p(a), must be available in the environment; only then
    // does succ(a) rewrite to a.
    assertEquals(k(a), rewriting.apply_n(succ, 1, List(k(a)), SimpExpEnv(List(ap(p, k(a))))))
    // the laws of + register it as commutative and associative, and install no code
    installcode.install_simprule("comm", rule(Nil, mkeq(ap(plus, x, y), ap(plus, y, x))))
    val z = Xov(Symbol("z"), nat_type)
    installcode.install_simprule("assoc", rule(Nil, mkeq(ap(plus, x, ap(plus, y, z)), ap(plus, ap(plus, x, y), z))))
    // The comm and assoc laws only register + in the global commutative and associative lists.
    // They leave every rwfuns slot of + null.
    assertEquals(List(plus), installcode.globalcommfcts.map(_._1))
    assertEquals(List(plus), installcode.globalassocfcts.map(_._1))
    assertTrue(plus.rwfuns.forall(_ == null))
    // A rule whose left side is a bare variable is refused. A sequent with an empty antecedent is
    // refused by install_seq with either flag.
    assertThrows(classOf[Usererror], () => installcode.install_simprule("var", rule(Nil, mkeq(x, k(zero)))))
    assertThrows(classOf[Usererror], () => installcode.install_seq(rule(Nil, ap(p, x)), false))
    assertThrows(classOf[Usererror], () => installcode.install_seq(rule(Nil, ap(p, x)), true))
  }

  @Test def termHelpers(): Unit = {
    installcode.install_simprule("assoc", rule(Nil, mkeq(ap(plus, ap(plus, x, y), Xov(Symbol("z"), nat_type)),
      ap(plus, x, ap(plus, y, Xov(Symbol("z"), nat_type))))))
    val t = ap(plus, ap(plus, k(a), k(b)), k(c))
    // With + registered as associative, (a + b) + c flattens to the term, then +, then the leaves
    // a, b and c. The inner sum is not listed.
    assertEquals(List(t, k(plus), k(a), k(b), k(c)), auxfuns.flatten(List(t)))
    // For succ(x) only the term and succ are listed, without the variable x. A lambda is refused.
    assertEquals(List(ap(succ, x), k(succ)), auxfuns.flatten(List(ap(succ, x))))
    assertThrows(classOf[Usererror], () => auxfuns.flatten(List(Lambda(List(x), x))))
    val ty = mkfuntype(List(nat_type, nat_type), mkfuntype(List(nat_type), nat_type))
    // The type is nat × nat → (nat → nat). argno counts all 3 arguments across both levels,
    // nth_argno with 1 gives 2, and index 3 raises a Usererror.
    assertEquals(3, auxfuns.argno(ty))
    assertEquals(2, auxfuns.nth_argno(ty, 1))
    assertThrows(classOf[Usererror], () => auxfuns.nth_argno(ty, 3))
    // For an application and a second term, the result pairs the second term with the applied
    // operator. For a variable it is null.
    assertEquals((k(b), k(succ)), auxfuns.oppairornull(ap(succ, k(c)), k(b)))
    assertNull(auxfuns.oppairornull(x, k(b)))
    val lili = List((k(a), List((k(b), "ab"))))
    // Looks up a under the outer key and then b in the inner list. A missing key at either level
    // gives null.
    assertEquals("ab", auxfuns.dassoc(k(a), k(b), lili))
    assertNull(auxfuns.dassoc(k(a), k(c), lili))
    assertNull(auxfuns.dassoc(k(b), k(b), lili))
    assertNull(auxfuns.mkassoctermnull(plus, null))
    // A null list gives null. Three arguments nest to the right: a + (b + c).
    assertEquals(ap(plus, k(a), ap(plus, k(b), k(c))), auxfuns.mkassoctermnull(plus, List(k(a), k(b), k(c))))
    assertNull(auxfuns.mkxbetaap(null, env, List(k(a))))
    // A null function gives null. A lambda is beta-reduced on its arguments, so λx. succ(x)
    // applied to a becomes succ(a).
    assertEquals(ap(succ, k(a)), auxfuns.mkxbetaap(Lambda(List(x), ap(succ, x)), env, List(k(a))))
  }
}
