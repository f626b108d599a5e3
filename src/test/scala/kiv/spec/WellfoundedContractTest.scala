/*
 * Tests wellfounded.is_lexical_axiom on formulas built by hand, and checks that each
 * contractconstrs builder returns the matching contract case class. All variables and operation
 * arguments are over nat. Each ok call asks whether an axiom defines lt as a lexical order over
 * the single wellfounded predicate wf.
 */
package kiv.spec

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.signature.globalsig.{nat_type, bool_type, mkfuntype, true_op}

class WellfoundedContractTest {
  val (x, y) = (Xov(Symbol("x"), nat_type), Xov(Symbol("y"), nat_type))
  /**
   * For example op("lt", 2, bool_type) has type nat × nat → bool, and op("f", 1, nat_type) has
   * type nat → nat.
   */
  def op(n: String, args: Int, res: Type) = new Op(Symbol(n), mkfuntype(List.fill(args)(nat_type), res))
  val (lt, wf, other) = (op("lt", 2, bool_type), op("wf", 2, bool_type), op("other", 2, bool_type))
  val (f, g) = (op("f", 1, nat_type), op("g", 1, nat_type))
  def ap(o: Op, args: Expr*): Expr = Ap(o.toInstOp, args.toList)

  @Test def lexicalAxioms(): Unit = {
    def ok(ax: Expr) = wellfounded.is_lexical_axiom(ax, lt, List(wf))
    // base is lt(x, y) ↔ wf(f(x), f(y)). lex adds a second component: equal f values, then wf on
    // g.
    val base = Equiv(ap(lt, x, y), ap(wf, ap(f, x), ap(f, y)))
    val lex = Equiv(ap(lt, x, y), Dis(ap(wf, ap(f, x), ap(f, y)), Con(Eq(ap(f, x), ap(f, y)), ap(wf, ap(g, x), ap(g, y)))))
    assertTrue(ok(base))
    assertTrue(ok(lex))
    // Refused, in order: arguments swapped to (f y, f x), lt applied to f(y) instead of a
    // variable, a predicate outside the wf list, and an equality on g where the preceding
    // component used f.
    assertFalse(ok(Equiv(ap(lt, x, y), ap(wf, ap(f, y), ap(f, x)))))
    assertFalse(ok(Equiv(ap(lt, x, ap(f, y)), ap(wf, ap(f, x), ap(f, y)))))
    assertFalse(ok(Equiv(ap(lt, x, y), ap(other, ap(f, x), ap(f, y)))))
    assertFalse(ok(Equiv(ap(lt, x, y), Dis(ap(wf, ap(f, x), ap(f, y)), Con(Eq(ap(g, x), ap(g, y)), ap(wf, ap(g, x), ap(g, y)))))))
    // a step that applies no operation is no wf step, alone or first in a disjunction
    val (u, v) = (Xov(Symbol("u"), nat_type), Xov(Symbol("v"), nat_type))
    // A lambda applied to f(x) and f(y) applies no operation at its head, so it is refused both
    // alone and as the first disjunct.
    val lam = Ap(Lambda(List(u, v), ap(wf, u, v)), List(ap(f, x), ap(f, y)))
    assertFalse(ok(Equiv(ap(lt, x, y), lam)))
    assertFalse(ok(Equiv(ap(lt, x, y), Dis(lam, Con(Eq(ap(f, x), ap(f, y)), ap(wf, ap(g, x), ap(g, y)))))))
  }

  @Test def contracts(): Unit = {
    val List(p, q, r, s, i) = List("p", "q", "r", "s", "i").map(n => Xov(Symbol(n), bool_type))
    assertEquals(Partialcontract("c", p, q), contractconstrs.mkpartialcontract("c", p, q))
    assertEquals(Totalcontract("c", p, q), contractconstrs.mktotalcontract("c", p, q))
    assertEquals(Totalstructcontract("c", p, q, x), contractconstrs.mktotalstructcontract("c", p, q, x))
    assertEquals(Totalwfcontract("c", p, q, x), contractconstrs.mktotalwfcontract("c", p, q, x))
    // The rgi builder takes five formulas. Its postcondition is the last one, q.
    val rgi = contractconstrs.mktotalrgicontract("c", p, r, s, i, q)
    assertEquals(Totalrgicontract("c", p, r, s, i, q), rgi)
    assertEquals(q, rgi.postcondition)
    assertEquals(Partialrgicontract("c", p, r, s, i, q), contractconstrs.mkpartialrgicontract("c", p, r, s, i, q))
  }
}
