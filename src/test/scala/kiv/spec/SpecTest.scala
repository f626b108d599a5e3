/*
 * Tests building specifications and what the resulting specs report. Basic specs get
 * free-generation axioms, and their signature checks raise Typeerrors whose texts are matched.
 * Further tests cover the predefined bool specs, complex specs over renamed and actualized specs,
 * and the generators, selectors, axioms and generic flag of data and enriched specs. Others turn
 * size-function and order-predicate axioms into recursive definitions and pretty print specs. The
 * fixture shares sorts elem and list, the list constructors and selectors, elemspec, and listspec
 * built over elemspec.
 */
package kiv.spec

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.{Typeerror, Usererror}
import kiv.expr._
import kiv.expr.exprconstrs.OpAp
import kiv.expr.FormulaPattern.Eq
import kiv.printer.Prepenv
import kiv.printer.prettyprint.{lformat, pp}
import kiv.proof.treeconstrs.mkseq
import kiv.signature.{Csignature, defnewsig, globalsig}

class SpecTest {
  val elem = TyCo(Symbol("elem"))
  val list = TyCo(Symbol("list"))
  val nil = new Op(Symbol("nil"), list)
  val cons = new Op(Symbol("cons"), Funtype(List(elem, list), list))
  val car = new Op(Symbol("car"), Funtype(List(list), elem))
  val cdr = new Op(Symbol("cdr"), Funtype(List(list), list))
  val a = Xov(Symbol("a"), elem)
  val l = Xov(Symbol("l"), list)
  /**
   * Declares the given sorts (both by default), nil and cons, and the given variables. Leaving out
   * a sort or variable triggers the checks below.
   */
  def csig(vars: List[Xov], sorts: List[TyCo] = List(elem, list)) =
    Csignature(sorts.map((_, "")), List(nil, cons).map((_, "")), Nil, vars.map((_, "")), Nil)
  /**
   * The last flag true makes the generation free, which yields the injectivity and distinctness
   * axioms checked in the first test.
   */
  val listgen = Gen(List(list), List(nil), List(cons), true)
  /**
   * Runs f and fails the test unless it throws a Typeerror, whose text is returned for substring
   * checks.
   */
  def errors(f: => Any): String = try { f; fail("no Typeerror"); "" } catch { case e: Typeerror => e.toString }

  val elemspec = generatebasicspec.mkbasicspec(Csignature(List((elem, "")), Nil, Nil, List((a, "")), Nil), Nil, Nil, Nil, Nil, "elements")
  /**
   * The comments "empty", "head", "tail" and "lists" reappear in printing and in
   * datasortdef_symcomments.
   */
  val listdef = Datasortdef(list, List(Constructordef(nil, Nil, "empty", None),
    Constructordef(cons, List(Selector(car, "head"), Selector(cdr, "tail")), "", None)), "lists", None)
  val less = new Op(Symbol("<"), Funtype(List(list, list), globalsig.bool_type))
  /**
   * A generic data spec with elemspec as parameter, variable l, and < registered as order
   * predicate; its axioms are listed in structureOfDataSpecs.
   */
  val listspec = generate.mkgendataspec(elemspec, Nil, List(listdef), List((l, "")), Nil, List((less, "")), "")

  @Test def basicspecWithFreeAxiomsAndChecks(): Unit = {
    val spec = generatebasicspec.mkbasicspec(csig(List(a, l)), List(Cgen(listgen, "")), Nil, Nil, Nil, "")
    // Injectivity renames the second copy's variables to a0 and l0, and nil is stated distinct
    // from cons.
    assertEquals(List("cons(a, l) = cons(a0, l0) ↔ a = a0 ∧ l = l0", "¬ (nil = cons(a, l))"),
      spec.freeaxiomlist.map(th => Prepenv.standard.seqtext(th.theoremseq)))
    // a pair of constants of different sorts gives no distinctness axiom
    assertEquals(Nil, generatebasicspec.generate_one_distinctiveness_axiom_freegenlist(nil, globalsig.true_rop, Nil))
    // f appears in an axiom but not in the signature, which is reported for the axioms only.
    val f = new Op(Symbol("f"), Funtype(List(list), list))
    val ax = Theorem("ax", mkseq(Nil, List(Eq(OpAp(f, List(l)), l))), Nil, "")
    val undeclared = errors(generatebasicspec.mkbasicspec(csig(List(a, l)), Nil, List(ax), Nil, Nil, ""))
    assertTrue(undeclared.contains("The following functions of the axioms do not have signature entries:\n(f)"))
    assertFalse(undeclared.contains("of the theorems"))
    // a theorem's nil : elem conflicts with nil : list, reported once and for the theorems
    val thm = Theorem("t", mkseq(Nil, List(Eq(new Op(Symbol("nil"), elem).toInstOp, a))), Nil, "")
    // The theorem uses nil : elem while the signature has nil : list. The clash is reported for
    // the theorems and not for the axioms.
    val conflict = errors(generatebasicspec.mkbasicspec(csig(List(a, l)), Nil, Nil, List(thm), Nil, ""))
    assertTrue(conflict.contains("of the theorems are declared with different signature entries") && !conflict.contains("of the axioms"), conflict)
    // No variable of sort elem is declared, so the variable check names elem.
    assertTrue(errors(generatebasicspec.mkbasicspec(csig(List(l)), Nil, Nil, Nil, Nil, ""))
      .contains("You must provide (static) variables for the following types:\nelem"))
    // a1 : list shares the prefix of a : elem with a different type.
    assertTrue(errors(generatebasicspec.mkbasicspec(csig(List(a, l, Xov(Symbol("a1"), list))), Nil, Nil, Nil, Nil, ""))
      .contains("Variable a : elem clashes (same prefix, different type) with variables\na1 : list"))
    // Indexed l1 requires plain l to be declared as well.
    assertTrue(errors(generatebasicspec.mkbasicspec(csig(List(a, Xov(Symbol("l1"), list))), Nil, Nil, Nil, Nil, ""))
      .contains("Variables l should be defined\nbecause variables of the same name with indices are defined"))
    // Only list is declared as a sort, but cons uses elem.
    assertTrue(errors(generatebasicspec.mkbasicspec(csig(List(a, l), List(list)), Nil, Nil, Nil, Nil, ""))
      .contains("The following sorts are used in operations, but not declared\nelem"))
    // Without constants, cons alone generates no list term, so the sort would be empty.
    assertTrue(errors(generatebasicspec.mkbasicspec(csig(List(a, l)), List(Cgen(Gen(List(list), Nil, List(cons), true), "")), Nil, Nil, Nil, ""))
      .contains("leaves the sorts list empty"))
  }

  @Test def boolAndComplexSpecs(): Unit = {
    val sig = makespec.bool.specsignature
    // bool_data has only the sort bool, and its single generation axiom is true ≠ false.
    assertTrue(makespec.bool_data.specsignature.sortlist == List(globalsig.bool_type))
    assertTrue(List(globalsig.true_rop, globalsig.false_rop, globalsig.and_rop, globalsig.not_rop, globalsig.equiv_rop).forall(sig.oplist.contains))
    assertEquals(List("¬ (true = false)"), makespec.bool_data.genaxiomlist.map(th => Prepenv.standard.seqtext(th.theoremseq)))
    // each side of the tl_dnf and tl_cnf lemmas has the same variables
    assertTrue(makespec.bool.axiomlist.takeRight(2).map(_.theoremseq.suc.head).forall(f => f.fma1.free == f.fma2.free))
    // A complex spec built from a signature alone counts as a basic spec.
    assertTrue(makespec.mkcomplexspec(Nil, Nil, Nil, Nil, Nil, Nil, csig(List(a, l)), Nil, Nil, Nil, Nil, "").basicspecp)
    val renamed = Renamedspec(listspec, Morphism(Nil), "", listspec.specparamsignature, Nil, Nil, listspec.specsignature, Nil, Nil)
    val actualized = Actualizedspec(listspec, List(makespec.bool_data), Morphism(Nil), "", listspec.specparamsignature, Nil, Nil,
      listspec.specsignature, Nil, Nil)
    // elemspec as parameter makes the spec generic. Each used spec comes with a flag.
    val cspec = makespec.mkcomplexspec(List(elemspec), List((makespec.bool, true), (renamed, false), (actualized, false)),
      Nil, Nil, Nil, Nil, csig(Nil, Nil), Nil, Nil, Nil, Nil, "")
    assertTrue(cspec.complexspecp && cspec.generic)
    // The extended list holds bool, the spec under the renamed spec, then the actualized spec's
    // base and its actual parameter bool_data.
    assertEquals(List(makespec.bool, listspec, listspec, makespec.bool_data), cspec.extusedspeclist)
    assertTrue(cspec.specsignature.oplist.contains(cons))
    // The same bool spec with its flag false makes extusedspeclist raise a Typeerror.
    val bad = makespec.mkcomplexspec(Nil, List((makespec.bool, false)), Nil, Nil, Nil, Nil, csig(Nil, Nil), Nil, Nil, Nil, Nil, "")
    assertThrows(classOf[Typeerror], () => bad.extusedspeclist)
  }

  @Test def structureOfDataSpecs(): Unit = {
    // Enriches listspec by car with a non-free generation of elem.
    val enr = generate.mkenrichedspec(List(listspec), Csignature(Nil, List((car, "")), Nil, Nil, Nil),
      List(Cgen(Gen(List(elem), Nil, List(car), false), "")), Nil, Nil, Nil, "")
    val genspec = generate.mkgenspec(elemspec, Nil, Csignature(Nil, List((nil, "")), Nil, Nil, Nil), Nil, Nil, Nil, Nil, "")
    assertEquals(List(listgen), listspec.genlist)
    assertEquals(List(listgen), listspec.specgens)
    // The enrichment's own generator comes before the inherited list generator. Selectors and
    // order predicates are inherited too.
    assertEquals(List(Gen(List(elem), Nil, List(car), false), listgen), enr.specgens)
    assertEquals(List(car, cdr), listspec.freeselectors)
    assertEquals(List(car, cdr), enr.freeselectors)
    assertEquals(List(less), enr.specnoethpreds)
    // The enriched spec's signature holds only the added car, while listspec refuses signature
    // with a Typeerror.
    assertEquals(List(car), enr.signature.oplist)
    assertThrows(classOf[Typeerror], () => listspec.signature)
    // Only specs with a parameter come out generic; elemspec and bool have none.
    assertTrue(listspec.generic && enr.generic && genspec.generic && !elemspec.generic && !makespec.bool.generic)
    assertTrue(listspec.specsorts.contains(list) && listspec.specparamsorts == List(elem))
    // A non-free generator is weaker than the free one with the same operations, not the other way
    // round. Differing constructor lists are not weaker in either direction.
    assertTrue(Gen(List(list), List(nil), List(cons), false).is_weaker_gen(listgen))
    assertFalse(listgen.is_weaker_gen(Gen(List(list), List(nil), List(cons), false)))
    assertFalse(listgen.is_weaker_gen(Gen(List(list), List(nil), List(cons, cdr), true)))
    assertFalse(Gen(List(list), List(nil), List(cons, cdr), true).is_weaker_gen(listgen))
    assertEquals(List(("list", "lists"), ("nil", "empty"), ("cons", ""), ("car", "head"), ("cdr", "tail")), listdef.datasortdef_symcomments)
    val setcar = new Op(Symbol("car:="), Funtype(List(list, elem), list))
    val sel = listdef.constructordeflist(1).selectorlist.head
    // selectorsetfct looks up car:= in the current global signature, raising a Usererror while it
    // is missing. The test adds it and restores the old signature in finally so later tests see it
    // unchanged.
    assertThrows(classOf[Usererror], () => sel.selectorsetfct)
    val old = globalsig.readcurrentsig
    defnewsig.setcurrentsig(old.copy(totaloplist = setcar :: old.totaloplist))
    try assertEquals(setcar, sel.selectorsetfct) finally defnewsig.setcurrentsig(old)
    // The order is the free axioms, then one axiom per selector, then the two recursive axioms of
    // <.
    assertEquals(List("cons(a, l) = cons(a0, l0) ↔ a = a0 ∧ l = l0", "¬ (nil = cons(a, l))", "car(cons(a, l)) = a", "cdr(cons(a, l)) = l",
      "¬ <(l, nil)", "<(l0, cons(a, l)) ↔ l0 = l ∨ <(l0, l)"),
      listspec.genaxiomlist.map(th => Prepenv.standard.seqtext(th.theoremseq)))
  }

  /**
   * Prints each generated axiom's sequent with the standard printing environment.
   */
  def axiomtexts(spec: Spec): List[String] = spec.genaxiomlist.map(th => Prepenv.standard.seqtext(th.theoremseq))

  @Test def orderPredicateAxiomsOfNat(): Unit =
    assertEquals(List("¬ (n < 0)", "m < n +1 ↔ m = n ∨ m < n"), axiomtexts(predefspecs.nat_basic1).takeRight(2))

  @Test def sizeFunctionAndOrderPredicateAxiomsAreRecursiveDefinitions(): Unit = {
    // Parses a tree data spec with a size function # and an order predicate ≺. Its last four
    // axioms are the two for ≺ followed by the two for #.
    val spec = kiv.parser.Parse.parse_spec("""data specification using nat-basic2
        tree = leaf | node(left : tree; val : nat; right : tree); variables t, t0 : tree;
        size functions # : tree → nat; order predicates . ≺ . : tree × tree; end data specification""",
      List(("nat-basic2", predefspecs.nat_basic2)))
    assertEquals(List("¬ (t ≺ leaf)", "t1 ≺ node(t, n, t0) ↔ t1 = t ∨ (t1 ≺ t ∨ (t1 = t0 ∨ t1 ≺ t0))",
      "#(leaf) = 0", "#(node(t, n, t0)) = (#(t) + #(t0)) +1"), axiomtexts(spec).takeRight(4))
    val sig = spec.specsignature
    // Picks the operation of that name whose type mentions tree, so the nat versions from
    // nat-basic2 are skipped.
    def tyop(name: String) = sig.oplist.collectFirst { case o: Op if o.opsym.name == name && o.typ.sorts_of_type.exists(_.sortsym.name == "tree") => o }.get
    val List(size, less, leaf, node) = List("#", "≺", "leaf", "node").map(tyop)
    val axs = spec.genaxiomlist.takeRight(4).map(_.theoremseq)
    val csig = kiv.signature.Signature(sig.sortlist, List(leaf, node), Nil, sig.varlist, Nil)
    // Of the four axioms, the last two define #. The leaf axiom has no recursive call and the node
    // axiom has two, one for each subtree.
    val List(s) = splitspec.create_enrichments_sizefcts(List((size, axs.drop(2))), csig, 1, List(leaf, node), sig.varlist)
    assertEquals(List(0, 2), s.recdefs.head.reccalls.map(_.length))
    // The first two axioms define ≺; its sort comes from the argument type of #, and again leaf
    // gives no call and node two.
    val List(l) = splitspec.create_enrichments_lessprds(size.argtypes.head, List((less, axs.take(2))), csig, 1, List(leaf, node), sig.varlist)
    assertEquals(List(0, 2), l.recdefs.head.reccalls.map(_.length))
  }

  @Test def printingThroughPrep(): Unit = {
    // Formatting a spec with ~A gives the same text as pp.
    val text = lformat("~A", listspec)
    assertEquals(text, pp(listspec))
    for (part <- List("generic data specification", "parameter", "specification (: elements :)", "sorts", "a : elem;",
      "list = nil (: empty :) | cons(car : elem; cdr : list); (: lists :)", "variables", "l : list;", "end generic data specification"))
      assertTrue(text.contains(part), part)
    assertTrue(pp(makespec.bool).contains("enrich\n  of\n    data specification\n      bool = true | false;"))
    // a data ASM specification with its state variables and a procedure declaration
    val p = kiv.prog.OldProc(Symbol("p"), kiv.prog.Mode(List(list), Nil, List(elem)), false, true)
    val sig = kiv.signature.Signature.empty_signature
    // A data ASM spec over elemspec with state variable l and a procedure p whose body is skip;
    // both signatures are empty.
    val asm = DataASMSpec3(List(elemspec), csig(Nil, Nil), List(l), List(kiv.prog.Procdecl(p, kiv.prog.Fpl(List(l), Nil, List(a)),
      kiv.prog.Skip)), "", sig, Nil, Nil, sig, Nil, Nil)
    assertTrue(pp(asm).contains("data asm specification\n  using\n    specification (: elements :)"), pp(asm))
    assertTrue(pp(asm).contains("state variables\n    l : list;\n  declarations\n    p(l; ; a) { skip }"), pp(asm))
  }
}
