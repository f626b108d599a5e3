/*
 * Parses specification texts with Parse.parse_spec and checks that each structured kind comes out
 * with the expected signature, axioms, variables and component specs. It also checks that bad
 * morphisms and mappings are refused with a KIVError whose message contains given text. Earlier
 * specs are handed to later texts as (name, Spec) pairs, so the lazy vals form a chain: list needs
 * elem, maxspec needs order, and natlt needs natspec. The ops helper renders each operation as
 * "name : type" so that signatures can be compared as strings.
 */
package kiv.spec

import kiv.basic.KIVError
import kiv.parser.Parse
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

/** Generic, complex, renamed, actualized and instantiated specifications read from text. */
class StructuredSpecTest {
  /**
   * The varargs pairs become the list of specs that names in the text are looked up in. A name
   * absent from the pairs cannot be referred to.
   */
  def parse(text: String, named: (String, Spec)*): Spec = Parse.parse_spec(text, named.toList)
  def refused(msg: String, text: String, named: (String, Spec)*): Unit = {
    // Passes the exception's full text as the failure message, so a wording mismatch shows what
    // was actually thrown.
    val e = assertThrows(classOf[KIVError], () => parse(text, named: _*))
    // Matching is by substring, so msg only needs to be a fragment of the error text.
    assertTrue(e.toString.contains(msg), e.toString)
  }
  /**
   * Function types print with the argument product in parentheses, e.g. "cons : (elem × list) →
   * list".
   */
  def ops(sp: Spec): List[String] = sp.specsignature.oplist.map(op => op.opsym.name + " : " + op.typ)

  /**
   * These are lazy, so each spec is parsed on first use in a test instance, and a broken text
   * fails only the tests that touch it.
   */
  lazy val elem = parse("specification sorts elem; variables e : elem; end specification")
  lazy val natspec = parse("data specification nat = zero | succ(pred : nat); variables n : nat; end data specification")
  /**
   * elem is both the parameter name and the named spec it resolves to, which is why
   * list.parameterspec equals elem.
   */
  lazy val list = parse("""generic data specification parameter elem
      list = nil | cons(car : elem; cdr : list); variables l : list;
    end generic data specification""", ("elem", elem))
  lazy val order = parse("""specification sorts elem; predicates . < . : elem × elem; variables a : elem;
    axioms irr : ¬ a < a; end specification""")
  /**
   * The target section declares max over elem, a sort that comes only from the parameter order.
   */
  lazy val maxspec = parse("""generic specification parameter order target
    functions max : elem × elem → elem; axioms mx : max(a, a) = a; end generic specification""", ("order", order))
  /**
   * Adds the predicate lt and its axiom to natspec. Instantiation later maps order's < onto lt.
   */
  lazy val natlt = parse("enrich natspec with predicates . lt . : nat × nat; axioms lirr : ¬ n lt n; end enrich", ("natspec", natspec))

  @Test def genericDataAndComplex(): Unit = {
    assertTrue(list.gendataspecp)
    assertEquals(elem, list.parameterspec)
    assertTrue(ops(list).contains("cons : (elem × list) → list"), ops(list).toString)
    // Combines a parameter (elem) with a used spec (natspec) in a plain specification. The
    // expected extintusedspeclist entry is natspec paired with true.
    val cx = parse("""specification parameter elem using natspec
        list = nil | cons(car : elem; cdr : list); variables l : list;
        functions len : list → nat; axioms lennil : len(nil) = zero;
      end specification""", ("elem", elem), ("natspec", natspec))
    assertTrue(cx.complexspecp)
    assertEquals(List(elem), cx.parameterspeclist)
    assertEquals(List((natspec, true)), cx.extintusedspeclist)
    assertTrue(cx.specaxioms.exists(_.toString.contains("len(nil)")), cx.specaxioms.toString)
  }

  @Test def renamedAndActualized(): Unit = {
    // The morphism renames the sort and the constructors. The asserts check that the sort list is
    // gone and that axioms are rewritten to use push instead of cons.
    val stack = parse("rename list by morphism list → stack; nil → empty; cons → push; end rename", ("list", list))
    assertTrue(stack.renamedspecp)
    assertTrue(ops(stack).contains("push : (elem × stack) → stack"), ops(stack).toString)
    assertFalse(stack.specsorts.exists(_.sortsym.name == "list"))
    assertTrue(stack.specaxioms.exists(_.toString.contains("push")))
    assertFalse(stack.specaxioms.exists(_.toString.contains("cons")))
    // The morphism elem → nat makes cons take nat. The variables of natspec, such as n, become
    // part of the result.
    val natlist = parse("actualize list with natspec by morphism elem → nat; end actualize", ("list", list), ("natspec", natspec))
    assertTrue(natlist.actualizedspecp)
    assertTrue(ops(natlist).contains("cons : (nat × list) → list"), ops(natlist).toString)
    assertTrue(natlist.specvars.exists(_.toString == "n"))
  }

  @Test def renamingRefusals(): Unit = {
    // The sort nat of natspec is the one the expected message calls predefined.
    refused("Predefined sorts cannot be renamed", "rename natspec by morphism nat → num; end rename", ("natspec", natspec))
    refused("undefined symbol foo renamed", "rename list by morphism foo → bar; end rename", ("list", list))
    // Mapping elem to nat keeps the variable name e but gives it type nat, which collides with e :
    // elem from the actual spec.
    refused("variable e : nat clashes with the variable e : elem", "actualize list with elem by morphism elem → nat; end actualize",
      ("list", list), ("elem", elem))
    // An empty morphism leaves the parameter sort elem unmapped, which must be refused.
    refused("not mapped into the actual", "actualize list with natspec by morphism end actualize", ("list", list), ("natspec", natspec))
  }

  @Test def instantiated(): Unit = {
    // The axiom irr of the parameter order (¬ a < a), under elem → nat and < → lt, becomes the one
    // export condition ⊢ ¬ (a lt a).
    val inst = parse("instantiate parameter order < maxspec with natlt by mapping elem → nat; < → lt; end instantiate",
      ("order", order), ("maxspec", maxspec), ("natlt", natlt))
    assertTrue(inst.instantiatedspecp)
    assertTrue(ops(inst).contains("max : (nat × nat) → nat"), ops(inst).toString)
    assertEquals(List("⊢ ¬ (a lt a)"), inst.export_conditions.map(_.toString.trim))
    assertTrue(inst.specaxioms.exists(_.toString.contains("max(a, a)")))
    assertTrue(inst.specvars.exists(_.toString == "a"))
    // the gens of a generic data spec instantiated carry the constructors with their new types
    val natlist = parse("instantiate parameter elem < list with natspec by mapping elem → nat; end instantiate",
      ("elem", elem), ("list", list), ("natspec", natspec))
    // The first gen of the result carries only the cons constructor, now typed over nat.
    assertEquals(List("cons : (nat × list) → list"), natlist.specgens.head.genfctlist.map(op => op.opsym.name + " : " + op.typ))
    // a parameter operation is mapped by its type when the generic spec has another of its name
    val gen = parse("""generic specification parameter order using natlt target predicates . < . : nat × nat;
      axioms ltz : ¬ n < zero; end generic specification""", ("order", order), ("natlt", natlt))
    val inst2 = parse("instantiate parameter order < gen with natlt by mapping elem → nat; < → lt; end instantiate",
      ("order", order), ("gen", gen), ("natlt", natlt))
    assertEquals(List("⊢ ¬ (a lt a)"), inst2.export_conditions.map(_.toString.trim))
  }

  @Test def mappingRefusals(): Unit = {
    val named = List(("order", order), ("maxspec", maxspec), ("natlt", natlt), ("elem", elem))
    // One refused mapping for each rule: max gets two targets where its type maps to one, the
    // variable a gets two targets, < is left unmapped, elem has no < to map, and f is overloaded.
    refused("renamed to 2 symbol(s), but its type maps to 1",
      "instantiate parameter order < maxspec with natlt by mapping elem → nat; < → lt; max → m1, m2; end instantiate", named: _*)
    refused("a is mapped to 2 target(s)",
      "instantiate parameter order < maxspec with natlt by mapping elem → nat; < → lt; a → n, n; end instantiate", named: _*)
    refused("operation < of the parameter is not mapped",
      "instantiate parameter order < maxspec with natlt by mapping elem → nat; end instantiate", named: _*)
    refused("undefined symbol < mapped",
      "instantiate parameter order < elem with natlt by mapping elem → nat; < → lt; end instantiate", named: _*)
    // f is declared twice with different arities, so mapping f by name alone is ambiguous.
    val ov = parse("specification sorts s; functions f : s → s; f : s × s → s; variables v : s; end specification")
    refused("overloaded symbol f mapped", "instantiate ov with natspec by mapping s → nat; f → succ; end instantiate",
      ("ov", ov), ("natspec", natspec))
  }
}
