/*
 * Tests how renamings, morphisms and mappings are built, including the inputs the constructors
 * refuse with exact messages. It then applies them to types, data sort definitions, modes,
 * procedure declarations and specifications. The shared morphism mo renames the list sort and nil,
 * cons, car and cdr to stack, empty, push, top and pop. Results are compared with the expected
 * renamed structures. The refused helper turns a failing construction into its first error string,
 * so messages are compared verbatim. The last test covers printing procedures and assertions and
 * adding preconditions to declarations.
 */
package kiv.spec

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.{KIVError, Typeerror, Usererror}
import kiv.expr._
import kiv.expr.exprconstrs.OpAp
import kiv.instantiation.Substlist
import kiv.module.Anexpr
import kiv.printer.prettyprint.pp
import kiv.prog._
import kiv.signature.Csignature
import kiv.signature.globalsig._
import kiv.spec.mappingconstrs._
import kiv.spec.morphismconstrs._

class MorphismTest {
  val elem = TyCo(Symbol("elem"))
  val list = TyCo(Symbol("list"))
  val stack = TyCo(Symbol("stack"))
  def op(name: String, ty: Type) = new Op(Symbol(name), ty)
  /**
   * Builds an operation with a Funtype from the argument types to the result.
   */
  def fct(name: String, args: List[Type], res: Type) = op(name, Funtype(args, res))
  val (nil, cons, car, cdr) = (op("nil", list), fct("cons", List(elem, list), list), fct("car", List(list), elem), fct("cdr", List(list), list))
  val (empty, push, top, pop) = (op("empty", stack), fct("push", List(elem, stack), stack), fct("top", List(stack), elem), fct("pop", List(stack), stack))
  /**
   * The sort renaming carries the comment "stacks"; each list operation is mapped to its stack
   * counterpart with an empty comment.
   */
  val rens = List(mksortren(list, stack, "stacks"), mkopren(nil, empty, ""), mkopren(cons, push, ""), mkopren(car, top, ""), mkopren(cdr, pop, ""))
  val mo = mkmorphism(rens)
  val a = Xov(Symbol("a"), elem)
  val l = Xov(Symbol("l"), list)
  /**
   * f is passed by name, so it is evaluated inside assertThrows. The helper checks the error class
   * and returns the first line of the error's string list.
   */
  def refused[E <: KIVError](cls: Class[E], f: => Any): String = assertThrows(cls, () => f).errorstringlist.head
  /**
   * The data sort list with constructors nil and cons, selectors car and cdr, comment "lists", and
   * the given setfcts, which are renamed along with the rest.
   */
  def listdef(setfcts: Option[List[List[Op]]]) = Datasortdef(list, List(Constructordef(nil, Nil, "", None),
    Constructordef(cons, List(Selector(car, ""), Selector(cdr, "")), "", None)), "lists", setfcts)

  @Test def buildingMorphismsAndMappings(): Unit = {
    // The comment given to mksortren lands in the last field, with an empty third field.
    assertEquals(Sortren(list, stack, "", "stacks"), rens.head)
    // Renaming the predefined nat sort to another sort is refused, but mapping it to its own type
    // is accepted.
    assertEquals("Predefined sorts cannot be renamed in morphism", refused(classOf[Typeerror], mksortren(nat_sort, list, "")))
    mksortren(nat_sort, nat_type, "")
    assertEquals("Predefined operations cannot be renamed in morphism", refused(classOf[Typeerror], mkopren(true_rop, nil, "")))
    // Neither equality nor if-then-else may be the target of an operation renaming.
    for (target <- List(eq_rop, ite_rop))
      assertEquals("Operation cannot be renamed to if-then-else/equality", refused(classOf[Typeerror], mkopren(nil, target, "")))
    val ext = mkextopren(cons, List(push, fct("push2", List(elem, stack), stack)), "")
    // The extended renaming of cons to two operations can be built, but mkmorphism refuses it. The
    // message names it twice because it occurs twice in the list.
    assertEquals("Extended renamings (cons → push, push2 cons → push, push2) not allowed in morphism",
      refused(classOf[Typeerror], mkmorphism(rens ::: List(ext, ext))))
    // Mapping nat to int is refused with a message naming nat; mapping it to nat itself is
    // accepted.
    assertTrue(refused(classOf[Typeerror], mksortmap(nat_sort, List(int_type), true_op, true_op, "")).contains("nat"))
    mksortmap(nat_sort, List(nat_type), true_op, true_op, "")
    // An operation map of true with no targets is refused. A variable map is accepted only toward
    // the variable itself; no target, another variable, or two copies are all refused.
    refused(classOf[Usererror], mkopmap(true_rop, Nil, ""))
    mkvarmap(bool_var, List(bool_var), "")
    for (targets <- List(Nil, List(bool_var0), List(bool_var, bool_var)))
      refused(classOf[Usererror], mkvarmap(bool_var, targets, ""))
    // elem is mapped to the pair of sorts nat and int. The mapping also takes the first two
    // renamings, which allsymmaps turns into a Sortmap with true_op restrictions and an Opmap to
    // empty wrapped in Anexpr.
    val elemmap = mksortmap(elem, List(nat_type, int_type), true_op, true_op, "pairs")
    val mapping = mkmapping(List(elemmap), rens.take(2))
    assertEquals(List(elemmap, Sortmap(list, List(stack), true_op, true_op, "stacks"), Opmap(nil, List(Anexpr(empty.toInstOp)), "")),
      mapping.allsymmaps)
    // the symbols and comments in LaTeX
    assertEquals(("stack", "stacks"), rens.head.symren_symcomments)
    // Targets of an extended renaming are joined with commas.
    assertEquals(("push,push2", ""), ext.symren_symcomments)
    assertEquals(("b0", "x"), mkvarren(bool_var, bool_var0, "x").symren_symcomments)
    // A sort mapped to several sorts prints them in parentheses.
    assertEquals(("(nat int)", "pairs"), elemmap.symmap_symcomments)
    // a sort mapped to a pair doubles the arguments and results of a type
    assertEquals(List(Funtype(List(nat_type, int_type, stack), nat_type), Funtype(List(nat_type, int_type, stack), int_type)),
      Funtype(List(elem, list), elem).apply_mapping(mapping))
  }

  @Test def morphismsAndMappingsOnDatasortdefs(): Unit = {
    // The renamed definition also renames the setfcts group car, cdr to top, pop, while None stays
    // None.
    val expected = Datasortdef(stack, List(Constructordef(empty, Nil, "", None),
      Constructordef(push, List(Selector(top, ""), Selector(pop, "")), "", None)), "lists", Some(List(List(top, pop))))
    assertEquals(List(expected), morphismfct.apply_morphism_datasortdefs(List(listdef(Some(List(List(car, cdr))))), mo))
    assertEquals(List(expected.copy(setfcts = None)), morphismfct.apply_morphism_datasortdefs(List(listdef(None)), mo))
    // A mapping made only of the renamings gives the same definition as the morphism.
    assertEquals(List(expected), morphismfct.apply_mapping_datasortdefs(List(listdef(Some(List(List(car, cdr))))),
      mkmapping(Nil, rens), Nil, Nil))
    // Maps list to a function type, which cannot define a data sort.
    val tofct = Morphism(List(Sortren(list, Funtype(List(elem), elem), "")))
    assertEquals("Cannot apply morphism that maps sort to function type on datasortdef defining sort list",
      refused(classOf[Usererror], morphismfct.apply_morphism_datasortdefs(List(listdef(None)), tofct)))
    // a sort mapped to a pair cannot define a data sort
    assertThrows(kiv.basic.Failure.getClass, () => morphismfct.apply_mapping_datasortdefs(List(listdef(None)),
      mkmapping(List(mksortmap(list, List(stack, stack), true_op, true_op, "")), Nil), Nil, Nil))
    val mode = Mode(List(list), Nil, List(elem))
    assertEquals(Mode(List(stack), Nil, List(elem)), mode.ap_morphism(mo))
    // A morphism that changes nothing in the mode returns the same mode instance.
    assertSame(mode, mode.ap_morphism(Morphism(List(Sortren(elem, elem, "")))))
    val p = OldProc(Symbol("p"), mode, false, true)
    val q = OldProc(Symbol("q"), Mode(List(stack), Nil, List(elem)), false, true)
    // p reads car(l) into a and calls itself. With Procren p → q added, the expected declaration
    // has l retyped to stack, car replaced by top and the call redirected to q.
    val decl = Procdecl(p, Fpl(List(l), Nil, List(a)), Comp(Parasg(List(Asg(a, OpAp(car, List(l))))), Call(p, Apl(List(l), Nil, List(a)))))
    val l2 = l.copy(typ = stack)
    val rendecl = Procdecl(q, Fpl(List(l2), Nil, List(a)), Comp(Parasg(List(Asg(a, OpAp(top, List(l2))))), Call(q, Apl(List(l2), Nil, List(a)))))
    assertEquals(Pdl(List(rendecl)), Pdl(List(decl)).ap_morphism(Morphism(Procren(p, q, "") :: rens)))
    // without a procedure renaming the procedure keeps its name and gets the renamed mode
    assertEquals(p.copy(mode = q.mode), Pdl(List(decl)).ap_morphism(mo).procdecllist1.head.proc)
  }

  @Test def specificationsThroughMorphisms(): Unit = {
    // elemspec has sort elem and variable a. listspec is a generic data spec over it with < : list
    // × list → bool in its order predicate position.
    val elemspec = generatebasicspec.mkbasicspec(Csignature(List((elem, "")), Nil, Nil, List((a, "")), Nil), Nil, Nil, Nil, Nil, "")
    val less = fct("<", List(list, list), bool_type)
    val listspec = generate.mkgendataspec(elemspec, Nil, List(listdef(None)), List((l, "")), Nil, List((less, "")), "")
    val renamed = Renamedspec(listspec, mo, "", listspec.specparamsignature, Nil, Nil, listspec.specsignature, Nil, Nil)
    // Renaming through mo renames the generator, the free selectors and the order predicate's
    // argument sorts.
    assertEquals(List(Gen(List(stack), List(empty), List(push), true)), renamed.specgens)
    assertEquals(List(top, pop), renamed.freeselectors)
    assertEquals(List(fct("<", List(stack, stack), bool_type)), renamed.specnoethpreds)
    val bools = makespec.bool_data
    val actualized = Actualizedspec(listspec, List(bools), Morphism(List(Sortren(elem, bool_type, ""))), "",
      listspec.specparamsignature, Nil, Nil, listspec.specsignature, Nil, Nil)
    // Actualizing elem by bool changes the types of cons and car but keeps the list sort and the
    // names. The list generator comes before bool_data's generators, and < is unchanged because
    // its type has no elem.
    assertEquals(Gen(List(list), List(nil), List(fct("cons", List(bool_type, list), list)), true) :: bools.specgens, actualized.specgens)
    assertEquals(List(fct("car", List(list), bool_type), cdr), actualized.freeselectors)
    assertEquals(List(less), actualized.specnoethpreds)
  }

  @Test def proceduresAssertionsAndDeclarations(): Unit = {
    val p = OldProc(Symbol("p"), Mode(List(list), List(elem), List(nat_type)), false, true)
    val f = OldProc(Symbol("f"), Mode(List(list), Nil, List(elem)), true, true)
    // Mode groups print separated by semicolons, with an empty group left blank. A proc whose
    // first flag is true gets the functional suffix.
    assertEquals("p(list; elem; nat)", pp(p))
    assertEquals("f(list; ; elem) functional", pp(f))
    assertEquals("call assertion c", pp(Callassert("c")))
    assertEquals("contract assertion c : lem of list-spec [l := nil]",
      pp(Contractassert("c", Some("list-spec"), None, "lem", Substlist(List(l), List(nil.toInstOp)))))
    val body = Comp(Call(p, Apl(List(l), List(a), Nil)), Call(f, Apl(List(l), Nil, List(a))))
    val phi = OpAp(eq_rop, List(l, nil.toInstOp))
    // Declares d with an optional precondition over the fixed body that calls p and f.
    def decl(pre: Option[Expr]) = Preopprocdecl("d", Symbol("d"), Fpl(List(l), Nil, List(a)), pre, None, body)
    // A precondition phi wraps the body as If(phi, body, Abort). No precondition, or true, leaves
    // the body as it is.
    assertEquals(If(phi, body, Abort), decl(Some(phi)).add_precondition().prog)
    assertEquals(body, decl(None).add_precondition().prog)
    assertEquals(body, decl(Some(true_op)).add_precondition().prog)
    // Only p is reported, not f, which was built with its first flag set.
    assertEquals(List(Symbol("p")), decl(None).calledprocsyms_only_preprocdeclc)
  }
}
