/*
 * Turns specifications, signatures, theorems and program assertions into lists of text lines. Each
 * prep_ method builds a Prepobj through mk: a header line with the specification's comment, a body
 * indented by indent blanks, and an end line. Bodies are put together from section and subspecs,
 * which drop a heading when its list is empty. Nested objects are laid out by calling prep on
 * them, which goes back through each KivType's own prep with this environment. print joins the
 * lines, and pp in prettyprint prints every KivType through the standard environment.
 */
package kiv.printer

import kiv.expr.{Expr, Xov}
import kiv.printer.prettyprint.{lformat, pp}
import kiv.proof.Seq
import kiv.signature.Csignature
import kiv.spec._
import kiv.util.KivType

/**
 * The printing environment: lays out objects as text lines (prep), specifications in the form
 * of their text, with their kind, their subspecifications (indented) and their parts.
 */
class Prepenv(val indent: Int) {

  /** The lines of any object: through its prep routine for the project's types, else its printed text. */
  def prep(x: Any): List[String] = x match {
    // Project types lay themselves out through their own prep, with no container, position 0 and
    // this environment, so nested parts keep this indent.
    case k: KivType => k.prep(null, 0, this).lines
    // Anything else is printed by pp and cut at its newlines.
    case o => pp(o).split("\n").toList
  }

  /**
   * Adds indent blanks to every line; applied once per nesting level, so the indentation adds up.
   */
  private def pad(lines: List[String]): List[String] = lines.map(" " * indent + _)
  /**
   * An empty comment adds nothing; "axiom" becomes " (: axiom :)".
   */
  private def comment(c: String): String = if (c.isEmpty) "" else " (: " + c + " :)"
  /**
   * Leaves out the heading when there are no entries, so a specification without constants prints
   * no constants line.
   */
  private def section(name: String, entries: List[String]): List[String] =
    if (entries.isEmpty) Nil else name :: pad(entries)
  /**
   * Each subspecification is laid out in full; its lines are padded here and again by mk, so with
   * indent 2 a nested header starts four blanks in.
   */
  private def subspecs(name: String, specs: List[Spec]): List[String] =
    if (specs.isEmpty) Nil else name :: pad(specs.flatMap(prep))

  /**
   * A sequent with no antecedent and exactly one succedent formula prints as that formula alone;
   * any other shape uses the sequent's own text.
   */
  def seqtext(seq: Seq): String =
    if (seq.ant.isEmpty && seq.suc.length == 1) pp(seq.suc.head) else seq.toString

  /**
   * One line per theorem: an optional name prefix, the sequent text, a semicolon, an optional
   * used-for list and the comment; name t1, formula x = x and used-for [s] give "t1 : x = x; used
   * for : s;".
   */
  private def theorems(name: String, ths: List[Theorem]): List[String] =
    section(name, ths.map(th => lformat("~A~A;~A~A", if (th.theoremname.isEmpty) "" else th.theoremname + " : ",
      seqtext(th.theoremseq), if (th.theoremusedfor.isEmpty) "" else lformat(" used for : ~{~A~^, ~};", th.theoremusedfor),
      comment(th.theoremcomment))))

  /**
   * An expression with its type, e.g. "x : nat;", followed by any comment.
   */
  private def typed(x: Expr, c: String): String = lformat("~A : ~A;~A", x, x.typ, comment(c))
  private def vars(xs: List[(Xov, String)]): List[String] = section("variables", xs.map { case (x, c) => typed(x, c) })

  /**
   * Sections come in a fixed order (sorts, constants, functions, predicates, procedures,
   * variables, partial functions), and empty ones vanish.
   */
  def csignature_lines(csig: Csignature): List[String] = {
    val ops = csig.coplist
    // Operations are split three ways: constants by constp, and the rest by whether their target
    // type is the global bool type, so each operation lands in exactly one of the three sections.
    section("sorts", csig.csortlist.map { case (s, c) => lformat("~A;~A", s, comment(c)) }) :::
      section("constants", ops.filter(_._1.constp).map { case (o, c) => typed(o, c) }) :::
      section("functions", ops.filter(o => !o._1.constp && o._1.targettype != kiv.signature.globalsig.bool_type).map { case (o, c) => typed(o, c) }) :::
      section("predicates", ops.filter(o => !o._1.constp && o._1.targettype == kiv.signature.globalsig.bool_type).map { case (o, c) => typed(o, c) }) :::
      section("procedures", csig.cproclist.map { case (p, c) => lformat("~A;~A", p, comment(c)) }) :::
      vars(csig.cvarlist) :::
      section("partial functions", csig.cpoplist.map { case (o, c) => typed(o, c) })
  }

  /**
   * One induction line per generator entry, in its full printed form with its comment.
   */
  private def gens(cgens: List[Cgen]): List[String] = section("induction", cgens.map(cg => cg.gen.fullpp_gen + comment(cg.gencomment)))
  /**
   * Declarations go through prep, so each one may take several lines.
   */
  private def decls(ds: List[Any]): List[String] = section("declarations", ds.flatMap(prep))

  /**
   * One line per data sort, with the constructors joined by " | ", e.g. "list = nil | cons(hd :
   * elem; tl : list);".
   */
  def datasortdef_lines(ds: Datasortdef): List[String] = {
    val cs = ds.constructordeflist.map { c =>
      // A constructor without selectors prints bare, with no empty parentheses.
      val sels = if (c.selectorlist.isEmpty) "" else
        lformat("(~{~A~^; ~})", c.selectorlist.map(s => lformat("~A : ~A", s.selectorfct, s.selectorfct.targettype)))
      lformat("~A~A~A~A", c.constructorop, sels, if (c.hasprd) " with " + c.constructorprd else "", comment(c.constructorcomment))
    }
    List(lformat("~A = ~{~A~^ | ~};~A", ds.sorttype, cs, comment(ds.datasortcomment)))
  }

  /**
   * Data sort lines come first and get no heading; variables, size functions and order predicates
   * follow under their headings.
   */
  private def dataparts(spec: Spec): List[String] =
    spec.datasortdeflist.flatMap(datasortdef_lines) ::: vars(spec.varcommentlist) :::
      section("size functions", spec.sizefctcommentlist.map { case (o, c) => typed(o, c) }) :::
      section("order predicates", spec.lessprdcommentlist.map { case (o, c) => typed(o, c) })

  /**
   * Signature, induction, axioms, theorems and declarations, in that order, for the specification
   * kinds that carry parts of their own.
   */
  private def ownparts(spec: Spec): List[String] =
    csignature_lines(spec.csignature) ::: gens(spec.cgenlist) ::: theorems("axioms", spec.axiomlist) :::
      theorems("theorems", spec.theoremlist) ::: decls(spec.decllist)

  /**
   * The header carries the specification's comment, the body is indented one level and the end
   * line is not indented.
   */
  private def mk(container: Any, pos: Int, head: String, spec: Spec, body: List[String], end: String): Prepobj =
    Prepobj(container, pos, (head + comment(spec.speccomment)) :: pad(body) ::: List(end))

  def prep_basicspec(container: Any, pos: Int, spec: Basicspec): Prepobj =
    mk(container, pos, "specification", spec, ownparts(spec), "end specification")

  def prep_basicdataspec(container: Any, pos: Int, spec: Basicdataspec): Prepobj =
    mk(container, pos, "data specification", spec, subspecs("using", spec.usedspeclist) ::: dataparts(spec), "end data specification")

  def prep_gendataspec(container: Any, pos: Int, spec: Gendataspec): Prepobj =
    mk(container, pos, "generic data specification", spec,
      subspecs("parameter", List(spec.parameterspec)) ::: subspecs("using", spec.usedspeclist) ::: dataparts(spec),
      "end generic data specification")

  def prep_enrichedspec(container: Any, pos: Int, spec: Enrichedspec): Prepobj =
    // A union lists its specifications directly, with no heading; an enrichment always prints the
    // with line, even when it has no parts of its own.
    if (spec.unionenrspecp) mk(container, pos, "union", spec, spec.speclist.flatMap(prep), "end union")
    else mk(container, pos, "enrich", spec, subspecs("of", spec.speclist) ::: List("with") ::: ownparts(spec), "end enrich")

  /**
   * The target line is printed every time, between the used specifications and the own parts.
   */
  def prep_genspec(container: Any, pos: Int, spec: Genspec): Prepobj =
    mk(container, pos, "generic specification", spec,
      subspecs("parameter", List(spec.parameterspec)) ::: subspecs("using", spec.usedspeclist) ::: List("target") ::: ownparts(spec),
      "end generic specification")

  def prep_complexspec(container: Any, pos: Int, spec: Complexspec): Prepobj =
    mk(container, pos, "specification", spec,
      subspecs("parameter", spec.parameterspeclist) ::: subspecs("using", spec.intusedspeclist) ::: dataparts(spec) ::: ownparts(spec),
      "end specification")

  /**
   * The parameterized specification is laid out directly in the body, with no heading.
   */
  def prep_actualizedspec(container: Any, pos: Int, spec: Actualizedspec): Prepobj =
    mk(container, pos, "actualize", spec, prep(spec.parameterizedspec) ::: subspecs("with", spec.actualspeclist) :::
      section("by morphism", spec.morphism.symrenlist.flatMap(prep)), "end actualize")

  def prep_renamedspec(container: Any, pos: Int, spec: Renamedspec): Prepobj =
    mk(container, pos, "rename", spec, prep(spec.renspec) ::: section("by morphism", spec.morphism.symrenlist.flatMap(prep)),
      "end rename")

  /**
   * The mapping section lists the symbol maps before the renamings.
   */
  def prep_instantiatedspec(container: Any, pos: Int, spec: Instantiatedspec): Prepobj =
    mk(container, pos, "instantiate", spec,
      subspecs("parameter", spec.parameterspeclist) ::: prep(spec.parameterizedspec) ::: subspecs("with", spec.actualspeclist) :::
      section("by mapping", spec.mapping.symmaplist.flatMap(prep) ::: spec.mapping.symrenlist.flatMap(prep)),
      "end instantiate")

  def prep_rulespec(container: Any, pos: Int, spec: Rulespec): Prepobj =
    mk(container, pos, "rules", spec, subspecs("using", spec.speclist) :::
      section("operations", spec.ruleopcommentlist.map { case (o, c) => typed(o, c) }) ::: vars(spec.varcommentlist) :::
      theorems("rules", spec.rulelist), "end rules")

  /**
   * The initial and final state sections always hold one line, so their headings always appear;
   * the variables are printed without comments.
   */
  def prep_asmspec(container: Any, pos: Int, spec: ASMspec): Prepobj =
    mk(container, pos, "asm specification", spec, subspecs("using", spec.speclist) ::: csignature_lines(spec.csignature) :::
      section("input variables", spec.inputvarlist.map(typed(_, ""))) :::
      section("state variables", spec.statevarlist.map(typed(_, ""))) :::
      section("initial state", List(pp(spec.initpred))) ::: section("final state", List(pp(spec.finalpred))) :::
      section("asm rule", prep(spec.asmruleproc)) ::: decls(spec.decllist), "end asm specification")

  def prep_dataasmspec3(container: Any, pos: Int, spec: DataASMSpec3): Prepobj =
    mk(container, pos, "data asm specification", spec, subspecs("using", spec.speclist) ::: csignature_lines(spec.csignature) :::
      section("state variables", spec.statevarlist.map(typed(_, ""))) ::: decls(spec.decllist),
      "end data asm specification")

  /**
   * Export and import name one specification each, and the abstraction relation is always one
   * line, so these three headings always appear.
   */
  def prep_dataasmrefinementspec(container: Any, pos: Int, spec: DataASMRefinementSpec): Prepobj =
    mk(container, pos, "asm refinement", spec, subspecs("export", List(spec.exportspec)) ::: subspecs("import", List(spec.importspec)) :::
      subspecs("using", spec.speclist) ::: section("by mapping", spec.procmapping.flatMap(prep)) :::
      section("abstraction relation", List(pp(spec.abstraction))) ::: theorems("obligations", spec.obligations), "end asm refinement")

  /** The text of x. */
  def print(x: Any): String = prep(x).mkString("\n")

  /** A procedure as in a signature: its name, the types of its value, var and out parameters, and its kind. */
  def prep_proc(container: Any, pos: Int, proc: kiv.prog.OldProc): Prepobj = {
    // An empty parameter group prints nothing, e.g. two nat value parameters, one list out
    // parameter and a nondeterministic procedure give "p(nat, nat; ; list) nondeterministic".
    val m = proc.mode
    Prepobj(container, pos, List(lformat("~A(~{~A~^, ~}; ~{~A~^, ~}; ~{~A~^, ~})~A~A", proc.procsym, m.mvalueparams, m.mvarparams,
      m.moutparams, if (proc.functp) " functional" else "", if (proc.determp) "" else " nondeterministic")))
  }

  def prep_callassert(container: Any, pos: Int, a: kiv.prog.Callassert): Prepobj =
    Prepobj(container, pos, List("call assertion " + a.name))

  /** A contract assertion: its name, the lemma (of the specification and instance, if named) and the substitution for it. */
  def prep_contractassert(container: Any, pos: Int, a: kiv.prog.Contractassert): Prepobj =
    // Specification and instance appear only when present; variables and terms are paired in
    // order, and zipped stops at the shorter list.
    Prepobj(container, pos, List(lformat("contract assertion ~A : ~A~A~A [~{~A~^, ~}]", a.name, a.lemmaname,
      a.specname.fold("")(" of " + _), a.instname.fold("")(" (" + _ + ")"),
      (a.subst.suvarlist, a.subst.sutermlist).zipped.map((x, t) => lformat("~A := ~A", x, t)))))
}

/**
 * pp in prettyprint prints every project type through standard, so its indent sets the step for
 * all such output.
 */
object Prepenv {
  /** The environment the printer uses: two spaces of indentation for each level. */
  val standard: Prepenv = new Prepenv(2)
}
