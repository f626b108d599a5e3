/*
 * JUnit tests for printing and substitution, sharing two natural-number variables x and y, an
 * infix + operator and a constant zero. One test checks the Unicode rendering of formulas; the
 * other checks capture-avoiding renaming and how substitution treats programs.
 */
package kiv.expr

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.expr.FormulaPattern._
import kiv.prog.{Asg, Parasg}
import kiv.signature.globalsig.{nat_type, mkfuntype, true_op, bool_var}

class ExprTest {
  val (x, y) = (Xov(Symbol("x"), nat_type), Xov(Symbol("y"), nat_type))
  val plus = new Op(Symbol("+"), mkfuntype(List(nat_type, nat_type), nat_type), 9, Infix)
  val zero: Expr = new Op(Symbol("0"), nat_type).toInstOp

  @Test def printsReadably(): Unit = {
    val phi = All(List(x), Imp(Eq(Ap(plus.toInstOp, List(x, y)), x), Neg(Con(bool_var, Dis(true_op, bool_var)))))
    assertEquals("∀ x. x + y = x → ¬ (b ∧ (true ∨ b))", phi.toString)
    assertEquals("<x := y> (x = y)", Dia(Parasg(List(Asg(x, y))), Eq(x, y)).toString)
  }

  @Test def substRenamesBoundAndGuardsPrograms(): Unit = {
    val phi = All(List(y), Eq(x, y))
    val res = phi.subst(List(x), List(y), false, false)
    assertEquals(All(List(res.vl.head), Eq(y, res.vl.head)), res)
    assertNotEquals(y, res.vl.head)
    val dia = Dia(Parasg(List(Asg(x, zero))), Eq(x, y))
    assertEquals(Dia(Parasg(List(Asg(x, zero))), Eq(x, zero)), dia.subst(List(y), List(zero), false, false))
    // Replacing x, which the assignment inside the diamond writes, is expected to throw. With the
    // fourth flag true, the replacement of y that succeeded above leaves the diamond unchanged.
    assertThrows(classOf[Throwable], () => dia.subst(List(x), List(zero), false, false))
    assertEquals(dia, dia.subst(List(y), List(zero), false, true))
  }
}
