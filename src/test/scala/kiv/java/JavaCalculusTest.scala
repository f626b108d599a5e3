/*
 * Tests the translation of Java syntax into logic: literals, numeric casts, types, store and mode
 * access, exception goals, class hierarchies and local variable declarations. The global flag
 * new_store_modelp selects one of two store models. The first is a context with a mode field and
 * keys paired with ×. The second is a store with refkeys built with -- and a _mode key. inModel
 * switches the flag for one block only. Expected terms are built with ap and cn and compared
 * structurally, some also by their printed form.
 */
package kiv.java

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.basic.Usererror
import kiv.expr._
import kiv.prog.Javaunit
import kiv.signature.{defnewsig, globalsig}
import kiv.java.jk._
import kiv.java.javafct._

class JavaCalculusTest {
  /**
   * Sets new_store_modelp to newp for the body and restores the old value in finally, so a failing
   * assertion cannot leave the mode changed for later tests.
   */
  def inModel[A](newp: Boolean)(body: => A): A = {
    val old = new_store_modelp; new_store_modelp = newp
    try body finally new_store_modelp = old
  }
  def v(name: String, so: String): Xov = Xov(Symbol(name), jsort(so))
  /**
   * Applies the Java operator found by name and sort list; in every use here the list has one sort
   * more than there are arguments, the last being the result, e.g. b2i from byte to int.
   */
  def ap(name: String, sorts: List[String], args: Expr*): Expr = mkap(jop(name, sorts), args.toList)
  def cn(name: String): Expr = classname2jk(name)
  /**
   * Field spec of field name in class C with type ty; mkfs takes class name, Java type and
   * field-or-index.
   */
  def fs(ty: Expr, name: String): Expr =
    ap("mkfs", List("classname", "javatype", "fieldOrIndex", "fieldspec"), cn("C"), ty, fieldorindexfield2jk(name))
  def b2i(e: Expr): Expr = ap("b2i", List("byte", "int"), e)
  def intval(e: Expr): Expr = ap("intval", List("int", "javavalue"), e)
  val (i, b, l, jv, r) = (v("i", "int"), v("b", "byte"), v("l", "long"), v("jv", "javavalue"), v("r", "reference"))

  @Test def literalsTypesAndCasts(): Unit = inModel(true) {
    assertEquals(jop("null", List("reference")), literal2jk("null"))
    assertEquals(globalsig.true_op, literal2jk("true"))
    // Integer literals may carry an i: prefix or be hexadecimal: 0x1F gives 31.
    assertEquals(List(3, 17, 31).map(int2jk), List("i:3", "17", "0x1F").map(literal2jk))
    assertEquals(mknumstring("ab", globalsig.string_type).toInstOp, literal2jk("\"ab\""))
    assertEquals(ap("mkchar", List("string", "javachar"), string2jk("c")), literal2jk("'c'"))
    assertTrue(assertThrows(classOf[Usererror], () => literal2jk("1x")).errorstringlist.head.contains("1x"))

    // A byte literal becomes an int constant wrapped in i2b; a class literal becomes a static
    // field access.
    val lit = (l: Jliteral, ty: Jktype) => jliteral2jk(l, ty).get_basic_jexpr
    assertEquals(jktrue, lit(Jboolliteral(Jbooleantype, true), boolean_jktype))
    assertEquals(ap("i2b", List("int", "byte"), int2jk(5)), lit(Jnumliteral(Jbytetype, 5), mkprimjktype("byte")))
    assertEquals(ap("string2ref", List("string", "reference"), string2jk("s")), lit(Jstringliteral(Jvoidtype, "s"), jkobject_type))
    assertEquals(jop("7", List("long")), lit(Janyliteral(Jlongtype, "7"), mkprimjktype("long")))
    assertEquals(ap("mkdouble", List("string", "double"), string2jk("1.5")), lit(Janyliteral(Jdoubletype, "1.5"), mkprimjktype("double")))
    assertTrue(jliteral2jk(Jclassliteral(Jclasstype(List("C")), "C"), jkobject_type).jksfieldaccessp)
    assertThrows(classOf[Usererror], () => jliteral2jk(Janyliteral(Jbooleantype, "x"), boolean_jktype))

    assertEquals(b2i(b), numcast(Symbol("int"), b))
    assertEquals(ap("b2s", List("byte", "short"), b), numcast(Symbol("short"), b))
    // Narrowing long to short passes through int, l2i then i2s; widening byte to long likewise
    // passes through b2i.
    assertEquals(ap("i2s", List("int", "short"), ap("l2i", List("long", "int"), l)), numcast(Symbol("short"), l))
    assertEquals(ap("i2l", List("int", "long"), i), numcast(Symbol("long"), i))
    assertEquals(ap("i2l", List("int", "long"), b2i(b)), numcast(Symbol("long"), b))
    assertEquals(ap("mkchar", List("int", "javachar"), i), numcast(Symbol("javachar"), i))
    assertEquals(ap(".refval", List("javavalue", "reference"), jv), numcast(Symbol("reference"), jv))
    // A target that is not a Java sort, such as nat, raises a Usererror mentioning numcast.
    assertTrue(assertThrows(classOf[Usererror], () => numcast(Symbol("nat"), i)).errorstringlist.head.contains("numcast"))
    val (rb, f) = (Jklocvaraccess(r, jkobject_type), fs(mktypevar("T"), "f"))
    val cty = mkjkclasstype(cn("D"))
    // The unchecked cast retypes the field access as Object and wraps it in a Jkrefcast, printed
    // as (D) r.f.
    assertEquals(Jkrefcast(cty, Jkfieldaccess(rb, f, jkobject_type), cty), apply_unchecked_cast(Jkfieldaccess(rb, f, cty), cty))
    assertEquals("(D) r.f", apply_unchecked_cast(Jkfieldaccess(rb, f, cty), cty).toString)

    assertEquals(jop("char_type", List("javatype")), mkprimjktype("javachar").expr)
    // Two dimensions nest mkarraytype twice; the erasure is the pseudo class *Array*.
    val arr = mkarraytype_with_dims(int_jktype.expr, 2)
    assertEquals(mkarraytype(mkarraytype(int_jktype.expr)), arr)
    assertEquals((2, int_jktype.expr, cn("*Array*")), (jtdims(arr), jtelemtype(arr), classname_of_type_erasure(arr)))
    // L<T> keeps T as a type parameter: the type contains a type variable without being one, and
    // erases to the class type L.
    val pty = mkparameterizedtype(cn("L"), List(mktypevar("T")))
    assertEquals(ap("type2typeparameter", List("javatype", "javatypeparameter"), mktypevar("T")), pty.termlist(1).termlist.head)
    assertTrue(pty.has_typevar_typeexpr && !pty.is_typevar_typeexpr)
    assertEquals(mkclasstype(cn("L")), type_erasure(pty))
  }

  @Test def storesAndModes(): Unit = {
    val f = fs(int_jktype.expr, "f")
    // In the context model a field key pairs reference and field spec with ×, and lookup and
    // update both use ] on the context.
    inModel(true) {
      val s = v("s", "context")
      val rk = ap("×", List("reference", "fieldspec", "refkey"), r, f)
      assertEquals(ap("]", List("context", "refkey", "javavalue"), s, rk), mklookupexpr(r, f, s))
      // The byte is stored as intval(b2i(b)), so values in the store are javavalues.
      assertEquals(ap("]", List("context", "refkey", "javavalue", "context"), s, rk,
        intval(b2i(b))), mkputexpr(r, f, b, s))
      assertEquals(ap("]", List("context", "fieldspec", "javavalue"), s, f), mkjkfieldlookup(Jksfieldaccess(f, int_jktype), s))
      val len = ap("mkfs", List("classname", "javatype", "fieldOrIndex", "fieldspec"), cn("*Array*"), int_jktype.expr, fieldorindexfield2jk("length"))
      // The length field of an array is read as .length of the reference's .type, not from the
      // store.
      assertEquals(ap(".length", List("javatype", "int"), ap(".type", List("reference", "javatype"), r)),
        mkjkfieldlookup(Jkfieldaccess(Jklocvaraccess(r, jkobject_type), len, int_jktype), s))
      assertEquals(ap("]", List("context", "fieldspec", "javavalue", "context"), s, f, intval(int2jk(1))),
        update_static_field(f, Jkliteralexpr(int2jk(1), int_jktype), s))
      assertEquals(ap(".mode", List("context", "javamode"), s), mode_lookup(s))
      assertEquals(ap("put", List("javamode", "context", "context"), jop("normal", List("javamode")), s), set_mode_to_normal(s))
      assertEquals(mkeq(mode_lookup(s), jop("normal", List("javamode"))), jnormal_test(s))
      assertTrue(is_normal_mode(jop("normal", List("javamode"))))

      val phi = Box(Javaunit(s, Jktypedeclarations(Nil), Jkblock(Nil)), globalsig.true_op)
      val err = cn("java.lang.Error")
      // The program's statement becomes a throw of a new instance of the named class, keeping the
      // store variable and the formula.
      assertEquals(Box(Javaunit(s, Jktypedeclarations(Nil), Jkthrow(Jknewexpr(err, Nil, Nil, mkjkclasstype(err)))), globalsig.true_op),
        make_throw_goal("java.lang.Error", phi))
      assertEquals("[s | throw new java.lang.Error();] true", make_throw_goal("java.lang.Error", phi).toString)
      // Gives side conditions, normal mode and r = null, plus a diamond goal with the given
      // formula that throws NullPointerException.
      val (conds, goal) = make_nullpointer_goal(r, globalsig.false_op, Dia(phi.prog, globalsig.true_op))
      assertEquals(List(jnormal_test(s), mkeq(r, jop("null", List("reference")))), conds)
      assertTrue(goal.diap && goal.fma == globalsig.false_op)
      assertEquals(cn("java.lang.NullPointerException"), goal.prog.jkstatement.asInstanceOf[Jkthrow].jkexpr.asInstanceOf[Jknewexpr].jkclassname)
    }
    // In the store model the mode sits under the refkey _mode, normal mode is jknoval, static
    // fields hang off jvmref, and the null literal maps to jvmref.
    inModel(false) {
      val s = v("st", "store")
      val modekey = jop("_mode", List("refkey"))
      val rk = ap("--", List("reference", "storekey", "refkey"), r, ap("'", List("fieldspec", "storekey"), f))
      assertEquals(rk, mkrefkey(r, f))
      assertEquals(ap("]", List("store", "refkey", "javavalue"), s, modekey), mode_lookup(s))
      assertEquals(ap("]", List("store", "refkey", "javavalue", "store"), s, modekey, jknoval), set_mode_to_normal(s))
      assertEquals(mkeq(mode_lookup(s), jknoval), jnormal_test(s))
      val jvmrk = ap("--", List("reference", "storekey", "refkey"), jvmref, ap("'", List("fieldspec", "storekey"), f))
      assertEquals(ap("]", List("store", "refkey", "javavalue", "store"), s, jvmrk, intval(i)),
        update_static_fields(List((f, Jklocvaraccess(i, int_jktype))), s))
      assertEquals(jop("jvmref", List("reference")), literal2jk("null"))
    }
    // mkjavavalue wraps an int with intval and jv2val unwraps it with val2int, while a byte is
    // converted with b2i. A nat variable is rejected.
    val iv = intval(i)
    assertEquals(iv, mkjavavalue(i))
    assertEquals(ap("val2int", List("javavalue", "int"), iv), jv2val(iv, "int"))
    assertEquals(b2i(b), jv2val(b, "int"))
    assertThrows(classOf[Usererror], () => mkjavavalue(Xov(Symbol("n"), globalsig.nat_type)))
    // mkjveq compares with intval of the int. mkjkeqexpr converts the right side to the left
    // side's type, with .refval for a reference and i2l for a long.
    assertEquals(mkeq(jv, iv), mkjveq(jv, i))
    assertEquals(mkeq(b2i(b), i), mkjveq(b, i))
    assertEquals(mkeq(r, ap(".refval", List("javavalue", "reference"), jv)), mkjkeqexpr(r, jv))
    assertEquals(mkeq(l, ap("i2l", List("int", "long"), i)), mkjkeqexpr(l, i))
  }

  def cls(c: String, sup: List[String], impl: List[String]) = Jkclassdeclaration(mkclasstype(cn(c)), sup.map(x => mkclasstype(cn(x))), impl.map(cn))
  /**
   * A implements I, B extends A, C extends B and implements J, and J extends I; the empty
   * declaration is included too.
   */
  val tds = List(cls("A", Nil, List("I")), cls("B", List("A"), Nil), cls("C", List("B"), List("J")),
    Jkinterfacedeclaration(cn("I"), Nil), Jkinterfacedeclaration(cn("J"), List(cn("I"))), Jkemptydeclaration)

  @Test def classHierarchies(): Unit = {
    assertEquals(List("ArrayIndexOutOfBoundsException", "IndexOutOfBoundsException", "RuntimeException", "Exception",
      "Throwable", "Object").map(x => cn("java.lang." + x)), predefined_jksuperclasses(cn("java.lang.ArrayIndexOutOfBoundsException")))
    assertEquals(List(cn("C"), cn("B"), cn("A"), object_classname), jksuperclasses(cn("C"), tds))
    assertEquals(List(cn("C"), cn("B"), cn("A"), cn("I"), object_classname, cn("J")), jkallsupers(cn("C"), tds))
    assertEquals(List(cn("A"), cn("J")), immediate_jksubclasses(cn("I"), tds))
    assertEquals(Set("I", "A", "J", "B", "C").map(cn), jksubclasses(cn("I"), tds).toSet)
    val cyc = List(cls("X", List("Y"), Nil), cls("Y", List("X"), Nil))
    // A cyclic extends chain raises a Usererror naming the cycle, and an undeclared class also
    // raises one.
    assertTrue(assertThrows(classOf[Usererror], () => jksuperclasses(cn("X"), cyc)).errorstringlist.head.contains("cyclic"))
    assertThrows(classOf[Usererror], () => jksuperclasses(cn("Z"), tds))

    val (rty, lty) = (v("rt", "javatype"), v("lt", "javatype"))
    // The case for B: the runtime type's class is B, and that type is a subtype of lt given B's
    // supertypes.
    val List(c1) = arasgcases(List(cn("B")), rty, lty, (), tds)
    assertEquals(mkcon(mkeq(ap(".jtclass", List("javatype", "classname"), rty), cn("B")),
      ap("is_subtype", List("javatype", "classnames", "javatype", "bool"), rty, classnames2jk(jkallsupers(cn("B"), tds)), lty)), c1)
    inModel(true) {
      // Compatibility with a parameterised type compares the reference's type against the erased
      // class type with ≤.
      assertEquals(ap("≤", List("javatype", "javatype", "bool"), ap(".type", List("reference", "javatype"), r), mkclasstype(cn("L"))),
        asg_compatible_fma(r, Jktype(mkparameterizedtype(cn("L"), Nil), ""), v("s", "context"), tds))
    }
  }

  @Test def localVariables(): Unit = {
    // defjklocvars adds variables to the current signature, so the signature is saved here and
    // restored in finally.
    val sig = globalsig.readcurrentsig
    try {
      val pars = List(Jparameter(Jinttype, "k"), Jparameter(Jinttype, "b"))
      assertEquals(List(((Symbol("k"), "int"), Symbol("k")), ((Symbol("b"), "int"), Symbol("int_b"))),
        defjklocvars(false, pars, Nil, true, List("m")))
      assertEquals(Some(Xov(Symbol("int_b"), globalsig.int_type)), globalsig.readcurrentsig.xov(Symbol("int_b")))
      assertEquals(List(((Symbol("x"), "int"), Symbol("y"))),
        defjklocvars(false, List(Jparameter(Jinttype, "x")), List(Javaren(Jparameter(Jinttype, "x"), Symbol("y"))), false, Nil))
      // Parameter b0 yields a Usererror whose messages mention varname b0.
      val err = assertThrows(classOf[Usererror], () => defjklocvars(false, List(Jparameter(Jinttype, "b0")), Nil, false, List("m")))
      assertTrue(err.errorstringlist.exists(_.contains("varname b0")))
      assertThrows(classOf[Usererror], () => defjklocvars(false, List(Jparameter(Jclasstype(List("C")), "o")), Nil, true, Nil))

      // Fresh variables keep their types: i becomes i1 because i0 is taken, and b becomes b2.
      val fresh = get_new_java_vars_if_needed(List(i, b), List(i, Xov(Symbol("i0"), globalsig.int_type)))
      assertEquals(List("i1", "b2"), fresh.map(_.xovsym.name))
      assertEquals(List(globalsig.int_type, jsort("byte")), fresh.map(_.typ))
    } finally defnewsig.setcurrentsig(sig)
  }
}
