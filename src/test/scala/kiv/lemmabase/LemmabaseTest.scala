/*
 * Tests the lemma-base queries that select simplifier, forward, cut and feature rules by lemma
 * flags, first on one base and then over a list of instance bases. Lemmas a, e, b and c carry
 * different flag sets, and n is a Noethgoal lemma for lt. base1 holds all five with extras lt and
 * size, and base2 holds d, b and n with lt2. Lemma and rule queries over the list join per-base
 * results in list order, while the merged heuristic info puts lt2 before lt.
 */
package kiv.lemmabase

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.Failure
import kiv.expr._
import kiv.expr.FormulaPattern._
import kiv.proof.Seq
import kiv.signature.globalsig.{nat_type, bool_type, mkfuntype}
import InstlemmabaseList.toInstlemmabaseList

class LemmabaseTest {
  val List(x, y) = List("x", "y").map(n => Xov(Symbol(n), nat_type))
  val List(p, q) = List("p", "q").map(n => Xov(Symbol(n), bool_type))
  val List(lt, lt2) = List("lt", "lt2").map(n => new Op(Symbol(n), mkfuntype(List(nat_type, nat_type), bool_type)))
  val size = new Op(Symbol("size"), mkfuntype(List(nat_type), nat_type))
  /**
   * Lemma with sequent goal s and the given flags, which the rule queries select by.
   */
  def seqlem(n: String, s: Seq, flags: String*) = Lemmainfo(n, Seqgoal(s), flags.toList)
  val a = seqlem("a", Seq(Nil, List(Eq(x, y))), "s", "ls")
  val e = seqlem("e", Seq(List(p), List(Eq(y, x))), "ws")
  val b = seqlem("b", Seq(Nil, List(Equiv(p, q))), "f", "myfeat")
  val c = seqlem("c", Seq(List(Eq(x, y)), List(p)), "c", "lc", "lf", "other")
  /**
   * Its goal converts to the empty sequent, as checked at the end of the first test.
   */
  val n = Lemmainfo("n", Noethgoal(lt), List("s", "f", "c"))
  val base1 = Lemmabase(List(a, e, b, c, n), Extralemmabase(List(lt), List(size), Nil))
  val d = seqlem("d", Seq(Nil, List(q)), "s")
  val base2 = Lemmabase(List(d, b, n), Extralemmabase(List(lt2), List(size), Nil))
  /**
   * Recursive definition entry for op, so that the two instance bases carry definitions that can
   * be told apart.
   */
  def recdef(op: Op) = kiv.spec.SwaiRecDef(kiv.spec.DefOp(op), 1, None, Nil, Nil, Nil, Nil, None)
  val insts = List(Instlemmabase("I1", base1, List(recdef(size))), Instlemmabase("I2", base2, List(recdef(lt))))

  @Test def ruleQueriesOnOneBase(): Unit = {
    // The boolean chooses between e, flagged ws, and a, flagged s.
    assertEquals(List(e), base1.simprules_from_base(true, List("a")))
    assertEquals(List(a), base1.simprules_from_base(false, List("a")))
    assertEquals(List(b), base1.forwardrules_from_base)
    assertEquals(List(c), base1.cutrules_from_base)
    assertEquals((List(a), List(c), List(c)),
      (base1.localsimprules_from_base, base1.localforwardrules_from_base, base1.localcutrules_from_base))
    assertEquals(List(a, e, b), base1.rewrite_equiv_rules_from_base)
    // subset mode needs every feature, intersection mode one
    assertEquals(List(b), base1.featurelinfos_from_base(List("forward", "myfeat"), true))
    assertEquals(Nil, base1.featurelinfos_from_base(List("forward", "other"), true))
    assertEquals(List(b, c), base1.featurelinfos_from_base(List("forward", "other"), false))
    def fwd(lines: List[String]*) = base1.get_forwardrules_base_config(List(("simplifier", lines.toList)))
    assertEquals(List(b), base1.get_forwardrules_base_config(Nil))
    assertEquals(List(b), fwd(List("forward", "add")))
    assertEquals(List(b, c), fwd(List("forward", "add", "other")))
    // Config lines apply in order: adding other brings in c, then deleting myfeat drops b.
    assertEquals(List(c), fwd(List("forward", "add", "other"), List("forward", "delete", "myfeat")))
    assertEquals(List(lt), base1.get_lprds_from_base)
    assertEquals(a.thelemma, a.lemmagoal.goal_to_seq(Nil))
    assertEquals(Seq(Nil, Nil), n.lemmagoal.goal_to_seq(Nil))
  }

  @Test def queriesOverInstanceLists(): Unit = {
    assertEquals(base1.thelemmas ::: base2.thelemmas, insts.lemmas_from_baselist)
    assertEquals(List(recdef(size), recdef(lt)), insts.recdefs_from_baselist)
    assertEquals(List(b, b), insts.forwardrules_from_baselist)
    assertEquals(List(lt, lt), insts.lprds_from_baselist)
    assertEquals(List(lt, lt2), insts.prds_from_baselist)
    assertEquals(List(("S", "I1", "a"), ("S", "I1", "e")), insts.eps_lemmagoals_from_baselist("S").take(2).map(g => g._2))
    assertEquals(List(a, e, d), insts.simprules_from_baselist("S", Nil))
    // A hide entry removes a lemma only if specification and instance both match: S/I1 hides a,
    // but the T/I2 entry leaves d.
    assertEquals(List(e, d), insts.simprules_from_baselist("S", List(List("S", "I1", "hide", "a"), List("T", "I2", "hide", "d"))))
    assertEquals(("I1", "b"), insts.find_speclemma_instance(b.thelemma))
    assertEquals(("I2", "d"), insts.find_speclemma_instance(d.thelemma))
    assertThrows(Failure.getClass, () => insts.find_speclemma_instance(Seq(Nil, List(p))))
    // The extras are merged with lt2 before lt, and size appears once.
    assertEquals(Extralemmabase(List(lt2, lt), List(size), Nil), insts.specheuinfo_from_baselist)
    assertEquals(Extralemmabase.empty_specheuinfo, List[Instlemmabase]().specheuinfo_from_baselist)
  }
}
