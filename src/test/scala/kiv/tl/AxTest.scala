/*
 * Tests the ax rules on states whose environment is x = 1 ∧ ¬(y = 2). A goal equal to a conjunct
 * of the environment closes to true, and a goal whose negation is a conjunct closes to false. Any
 * other goal, including true and false themselves, raises Failure. It also checks that a lemma
 * rule with a precondition applies only when the environment provides that precondition.
 */
package kiv.tl

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.Failure
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.parser.Parse
import kiv.prog.Skip
import kiv.signature.globalsig.{false_op, nat_type, true_op}

class AxTest {
  val (x, y) = (Xov(Symbol("x"), nat_type), Xov(Symbol("y"), nat_type))
  val (one, two) = (new Op(Symbol("1"), nat_type).toInstOp, new Op(Symbol("2"), nat_type).toInstOp)
  val env: Expr = Con(Eq(x, one), Neg(Eq(y, two)))
  /**
   * Every test state shares env and differs only in its goal expression.
   */
  def st(e: Expr): Tlstate[Tlseq] = Tlstate(Tlseq(env, e))

  @Test def axTrueAndFalseCloseConjunctsOfTheEnv(): Unit = {
    // r_func returns (name, thunk) options; calling the thunk gives the new state.
    val opts = ax.ax_true.r_func(st(Eq(x, one)))
    assertEquals(List("ax true"), opts.map(_._1))
    assertEquals(Tlseq(env, true_op), opts.head._2().st_obj)
    // y = 2 contradicts the conjunct ¬(y = 2), so the goal becomes false.
    assertEquals(Tlseq(env, false_op), ax.ax_false_fun(st(Eq(y, two))).st_obj)
    assertEquals(true_op, ax.prop_ax.r_func(st(Neg(Eq(y, two)))).head._2().st_obj.tlseq_expr)
    assertEquals(false_op, ax.prop_ax_fun(st(Eq(y, two))).st_obj.tlseq_expr)
  }

  // The negation is not simplified: env holds x = 1, not the negation of not (x = 1).
  @Test def axFailsOnOtherFormulasAndOnTrueAndFalse(): Unit =
    for (e <- List(Eq(x, two), Neg(Eq(x, one)), true_op, false_op)) {
      assertThrows(Failure.getClass, () => ax.prop_ax_fun(st(e)))
      assertThrows(Failure.getClass, () => ax.prop_ax.r_func(st(e)))
    }

  @Test def lemmaRulesWithPreconditionNeedItInTheEnv(): Unit = {
    // The lemma's precondition $phi, matched to x = 1, is a conjunct of env, so ⟨skip⟩ x = 1
    // rewrites to true. With x = 2 the test function raises Failure.
    val r = ax.ax_primmlem_pre("skip cond", Parse.parse_patexpr("""$phi -> (\< skip \> $phi <-> true)"""))
    assertEquals("skip cond", r.primr_name)
    val s = st(Dia(Skip, Eq(x, one)))
    assertEquals(true_op, r.primr_appfunc(s, r.primr_testfunc(s)).st_obj.tlseq_expr)
    assertThrows(Failure.getClass, () => r.primr_testfunc(st(Dia(Skip, Eq(x, two)))))
  }
}
