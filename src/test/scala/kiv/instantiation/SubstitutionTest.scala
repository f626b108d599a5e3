/*
 * Unit tests for the unification and substitution-list helpers, over natural-number variables x, y
 * and z, constants a and b, a binary f, a unary g and the shared term t = f(x, g(y)). They cover
 * applying and composing substitutions, the occurs check, and Substlist removal, restriction,
 * reordering and renaming. They also cover replacing a subterm in a list of terms, with or without
 * a commutativity rule.
 */
package kiv.instantiation

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.expr._
import kiv.proof.Seq
import kiv.signature.globalsig.{nat_type, mkfuntype}
import kiv.simplifier.Csimprule

class SubstitutionTest {
  def v(n: String): Xov = Xov(Symbol(n), nat_type)
  val (x, y, z) = (v("x"), v("y"), v("z"))
  val a: Expr = new Op(Symbol("a"), nat_type).toInstOp
  val b: Expr = new Op(Symbol("b"), nat_type).toInstOp
  val fop = new Op(Symbol("f"), mkfuntype(List(nat_type, nat_type), nat_type))
  val g: Expr = new Op(Symbol("g"), mkfuntype(List(nat_type), nat_type)).toInstOp
  def f(s: Expr, t: Expr): Expr = Ap(fop.toInstOp, List(s, t))
  def gt(s: Expr): Expr = Ap(g, List(s))
  val t: Expr = f(x, gt(y))

  @Test def unifyHelpers(): Unit = {
    assertEquals(f(a, gt(y)), unify.applysu(List((x, a)), t))
    // Composition applies the first substitution to the second one's terms and keeps both
    // bindings, so x's term g(y) becomes g(b).
    assertEquals(List((y, b), (x, gt(b))), unify.compose(List((y, b)), List((x, gt(y)))))
    assertTrue(unify.occurs(y, t))
    assertFalse(unify.occurs(z, t))
    // the unifier through Expr.unify; x cannot be bound to a term containing x
    assertEquals(f(a, gt(b)), unify.applysu(t.unify(f(a, gt(b)), List(x, y)), t))
    // Unifying with f(g(x), g(y)) would need x := g(x), which the occurs check rejects.
    assertThrows(classOf[Throwable], () => t.unify(f(gt(x), gt(y)), List(x, y)))
  }

  @Test def substlists(): Unit = {
    val su = Substlist(List(x, y), List(a, b))
    assertEquals(Substlist(List(y), List(b)), substitutionfct.substlist_remove(su, List(x)))
    assertEquals(Substlist(List(x), List(a)), substitutionfct.substlist_restrict(su, List(x)))
    assertEquals(Substlist(List(y, x), List(b, a)), substitutionfct.sort_substlist(su, List(y, x)))
    // z has no binding, so sorting by (z, y) keeps only y's pair.
    assertEquals(Substlist(List(y), List(b)), substitutionfct.sort_substlist(su, List(z, y)))
    // The variables are replaced position by position, so y's term b ends up bound to z.
    assertEquals(Substlist(List(x, z), List(a, b)), substitutionfct.adjust_substlist(su, List(x, z)))
    assertEquals(List(b, a), substitutionfct.get_ordered_terms(List(y, x), su))
    // an unbound variable has no term, and is left out
    assertEquals(List(a), substitutionfct.get_ordered_terms(List(x, z), su))
  }

  @Test def substTermChecked(): Unit = {
    assertEquals((List(f(a, gt(y))), Nil), substitutionfct.subst_term_checked(List(t), x, a, Nil, Nil))
    assertEquals((List(f(x, b)), Nil), substitutionfct.subst_term_checked(List(t), gt(y), b, Nil, Nil))
    // modulo commutativity of f, f(g(y), x) occurs in f(x, g(y)); the rule is reported
    val comm = Csimprule("comm", Seq(Nil, Nil))
    assertEquals((List(b), List(comm)), substitutionfct.subst_term_checked(List(t), f(gt(y), x), b, Nil, List((fop, comm))))
    assertEquals((List(t), Nil), substitutionfct.subst_term_checked(List(t), f(gt(y), x), b, Nil, Nil))
  }
}
