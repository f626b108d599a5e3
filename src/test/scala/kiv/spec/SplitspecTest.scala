/*
 * Tests splitspec's reading of axioms as recursive definitions. It finds the defined operation and
 * its recursive argument position, and collects called operations and recursive calls with their
 * guards and bound variables. It also computes strongly connected components and the operations
 * reachable from a start, and builds enrichments for a size function and an order predicate. The
 * remaining test covers generator pairs, signature restriction and variable lookup. The fixture
 * shares a list sort with nil, cons, append, lt, size, suc and p, the append axioms, the signature
 * topsig and the generator pair.
 */
package kiv.spec

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.{Failure, Typeerror}
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.proof.Seq
import kiv.prog.Skip
import kiv.signature.{Signature, globalsig}
import kiv.signature.globalsig.{bool_type, nat_type, mkfuntype}
import kiv.spec.splitspec._

class SplitspecTest {
  val (elem, list) = (TyCo(Symbol("elem")), TyCo(Symbol("list")))
  /**
   * The result type comes first. Without argument types the operation is a constant; otherwise it
   * is a function of those arguments.
   */
  def op(n: String, res: Type, args: Type*) = new Op(Symbol(n), if (args.isEmpty) res else mkfuntype(args.toList, res))
  val (nil, cons, append) = (op("nil", list), op("cons", list, elem, list), op("append", list, list, list))
  val (lt, size, suc, p) = (op("lt", bool_type, list, list), op("size", nat_type, list), op("suc", nat_type, nat_type), op("p", bool_type, list))
  val (a, x, y, z) = (Xov(Symbol("a"), elem), Xov(Symbol("x"), list), Xov(Symbol("y"), list), Xov(Symbol("z"), list))
  def ap(o: Op, args: Expr*): Expr = Ap(o.toInstOp, args.toList)
  def ax(phi: Expr) = Seq(Nil, List(phi))
  /**
   * append is defined by recursion on its first argument: one equation for cons, one for nil.
   */
  val appcons = Eq(ap(append, ap(cons, a, x), y), ap(cons, a, ap(append, x, y)))
  val appnil = Eq(ap(append, nil.toInstOp, y), y)
  val topsig = Signature(List(list), List(append, lt, p), Nil, Nil, Nil)
  /**
   * nil as the only constant and cons as the only constructor.
   */
  val genpair = (List[NumOp](nil), List(cons))
  def fails(f: => Any) = assertThrows(Failure.getClass, () => f)

  @Test def definitionAnalysis(): Unit = {
    // The cons equation gives Some(1). The nil equation, which has no call of append on its right
    // side, gives Some(0).
    assertEquals(Some((append, Some(1))), get_defined_op_of_ax(ax(appcons), topsig, genpair))
    assertEquals(Some((append, Some(0))), get_defined_op_of_ax(ax(appnil), topsig, genpair))
    // The entry records the left side, the recursive call append(x, y) with no guards or bound
    // variables, position 1, and the called operations append and cons.
    val Some(e) = get_defop_calledops_of_ax(ax(appcons), topsig, List(cons), List(x, y))
    assertEquals(UnfoldAxiomEntry(DefOp(append), 1, ap(append, ap(cons, a, x), y), List(RecCall(ap(append, x, y), Nil, Nil)),
      Some(1), List(DefOp(append), DefOp(cons))), e)
    // the defined op in the premise, a non-constructor argument, two succedent formulas: no definition
    assertEquals(None, get_defined_op_of_ax(ax(Imp(Eq(ap(append, x, y), x), appcons)), topsig, genpair))
    // The first argument append(x, x) is not built from constructors.
    assertEquals(None, get_defined_op_of_ax(ax(Eq(ap(append, ap(append, x, x), y), ap(append, x, y))), topsig, genpair))
    assertEquals(None, get_defined_op_of_ax(Seq(Nil, List(appcons, appnil)), topsig, genpair))
    // a call under a quantifier: defined, but without a recursive position
    assertEquals(Some((p, None)), get_defined_op_of_ax(ax(Equiv(ap(p, ap(cons, a, x)), All(List(y), ap(p, y)))), topsig, genpair))
    // a predicate: the recursive position is the differing argument; a bound x is renamed apart
    assertEquals(Some(2), get_defop_calledops_of_ax(ax(Equiv(ap(lt, x, ap(cons, a, y)), Dis(Eq(x, y), ap(lt, x, y)))),
      topsig, Nil, Nil).get.optrecpos)
    assertEquals(Some(1), get_defop_calledops_of_ax(ax(Equiv(ap(p, ap(cons, a, x)), ap(p, x))), topsig, Nil, Nil).get.optrecpos)
    // The quantifier binds x, so the inner p(x) is not the recursive call and the position is
    // None.
    assertEquals(None, get_defop_calledops_of_ax(ax(Equiv(ap(p, ap(cons, a, x)), All(List(x), ap(p, x)))), topsig, Nil, Nil).get.optrecpos)
    // A conjunction on the left side yields no entry at all.
    assertEquals(None, get_defop_calledops_of_ax(ax(Equiv(Con(ap(p, x), ap(p, y)), ap(p, x))), topsig, Nil, Nil))
  }

  @Test def opargsAndCalls(): Unit = {
    val f = op("f", mkfuntype(List(list), list), elem)
    // A curried application f(a)(x) gives the operation with one argument list per level. An
    // equation gives DefEq of its sort with both sides as arguments.
    assertEquals((DefOp(f), List(List(a), List(x))), opargs(Ap(ap(f, a), List(x))))
    assertEquals((DefEq(list), List(List(x, y))), opargs(Eq(x, y)))
    // An equation with a variable on the left, and the constant true, are not accepted.
    fails(opargs(Eq(x, ap(append, x, y))))
    fails(opargs(globalsig.true_op))
    val rec = ap(append, x, y)
    val c = ap(p, x)
    def calls(e: Expr) = calledops_reccalls(List(e), Nil, DefOp(append))
    // The implication's premise c becomes the guard of the recursive call. Called operations
    // include equality on list as DefEq.
    assertEquals((List(DefOp(append), DefEq(list), DefOp(p)), List(RecCall(rec, List(c), Nil))), calls(Imp(c, Eq(rec, z))))
    assertEquals(List(RecCall(rec, List(c), Nil)), calls(Ite(c, Eq(rec, z), ap(p, z)))._2)
    // In the else branch the guard is the negated condition.
    assertEquals(List(RecCall(rec, List(Neg(c)), Nil)), calls(Ite(c, ap(p, z), Eq(rec, z)))._2)
    // A quantified or lambda-bound variable is recorded with the call instead of a guard.
    assertEquals(List(RecCall(rec, Nil, List(x))), calls(All(List(x), Eq(rec, z)))._2)
    assertEquals(List(RecCall(rec, Nil, List(y))), calls(Lambda(List(y), ap(cons, a, rec)))._2)
    // For a defined equality, an equation of that sort under negation counts as the recursive
    // call.
    assertEquals(List(RecCall(Eq(x, y), Nil, Nil)), calledops_reccalls(List(Neg(Eq(x, y))), Nil, DefEq(list))._2)
    // A call inside a box formula with a program is rejected.
    fails(calls(Box(Skip, Eq(rec, z))))
  }

  @Test def callGraphComponents(): Unit = {
    // a and b call each other and form one component; c (self-loop) and d stand alone. Each node
    // appears exactly once, 4 in all.
    val sccs = depthfirst_sccs(List("a" -> List("b"), "b" -> List("a"), "c" -> List("c"), "d" -> List("a")))
    assertEquals(Set(Set("a", "b"), Set("c"), Set("d")), sccs.map(_.toSet).toSet)
    assertEquals(4, sccs.flatten.length)
    // Builds a minimal entry that records only the defined operation and the operations it calls.
    def entry(o: Op, called: Op*) = Some(UnfoldAxiomEntry(DefOp(o), 1, o, Nil, None, called.toList.map(DefOp)))
    val trs = List((ax(appnil), entry(append, cons, lt)), (ax(appnil), entry(lt, p)), (ax(appnil), None))
    val top = List(append, lt, p).map(DefOp)
    // Starting from append, the calls reach lt and then p. cons is left out because it is not
    // among the top operations.
    assertEquals(Set(DefOp(append), DefOp(lt), DefOp(p)), compute_nondefops(List(DefOp(append)), trs, top).toSet)
    // p has no entry of its own, so it reaches only itself.
    assertEquals(List(DefOp(p)), compute_nondefops(List(DefOp(p)), trs, top))
  }

  @Test def enrichments(): Unit = {
    val zero = exprconstrs.mknumint(0, nat_type)
    // size is defined by suc on the cons case and 0 on nil.
    val sizeaxs = List(ax(Eq(ap(size, nil.toInstOp), zero.toInstOp)), ax(Eq(ap(size, ap(cons, a, x)), ap(suc, ap(size, x)))))
    val csig = Signature(List(list), List(nil, cons), Nil, List(x), Nil)
    val List(s) = create_enrichments_sizefcts(List((size, sizeaxs)), csig, 1, List(nil, cons), List(a, x))
    assertEquals("size", s.name)
    // The full signature has size in front of the constructors.
    assertEquals(Signature(List(list), List(size, nil, cons), Nil, List(x), Nil), s.fullsig)
    val List(r) = s.recdefs
    // The recursive definition holds the axioms, their left sides, no calls for nil and one for
    // cons. Its termination entry is λ x. false.
    assertEquals(SwaiRecDef(DefOp(size), 1, Some(1), sizeaxs, List(ap(size, nil.toInstOp), ap(size, ap(cons, a, x))),
      List(Nil, List(RecCall(ap(size, x), Nil, Nil))), List(nil, size, suc, cons).map(DefOp),
      Some((Lambda(List(x), globalsig.false_op), Nil))), r)
    val ltaxs = List(ax(Neg(ap(lt, x, nil.toInstOp))))
    val plt = op("plt", bool_type, elem, elem)
    // plt comes with no axioms, and a single enrichment is returned.
    val List(l) = create_enrichments_lessprds(list, List((lt, ltaxs), (plt, Nil)), csig, 2, Nil, List(x))
    val Some((Lambda(List(v1, v2), _), Nil)) = l.recdefs.head.termination
    // The termination lambda binds x and a second list variable different from x.
    assertTrue(v1 == x && v2 != x && v2.typ == list)
    assertEquals(Some(4), l.recdefs.head.recursive)
  }

  @Test def genpairAndSignatures(): Unit = {
    val quote = op("'", list, elem)
    val plus = op("+", list, list, list)
    val one = exprconstrs.mknumint(1, nat_type)
    // The constants gain the nat numeral 1 in front of nil. The constructors gain quote and plus
    // from the third list, but not append.
    assertEquals((List(one, nil), List(quote, plus, cons, suc)), mkgenpair(List(nil), List(cons, suc), List(quote, plus, append, suc)))
    // append does not have the type quoteplustype accepts.
    fails(quoteplustype(append))
    val hd = new Op(Symbol("hd"), mkfuntype(List(list), elem), partialp = true)
    val xf = Xov(Symbol("X"), list, true)
    val spsig = Signature(List(elem, list), List(nil, cons, append), Nil, List(xf, a, x), List(hd))
    // Restricting to list keeps cons, the partial hd and the variable x. a is dropped because its
    // sort is elem, and X because of its extra flag.
    assertEquals(Signature(List(list), List(cons), Nil, List(x), List(hd)), sorts_anyops_to_sig1(List(list), List(cons, hd), spsig))
    // X is skipped and x returned.
    assertEquals(x, find_rigid_var_of_sort(list, List(xf, a, x)))
    // bool has no variable in the list, so the global bool variable is used. With no usable list
    // variable a Typeerror is raised.
    assertEquals(globalsig.bool_var, find_rigid_var_of_sort(bool_type, List(xf)))
    assertThrows(classOf[Typeerror], () => find_rigid_var_of_sort(list, List(xf, a)))
  }
}
