package kiv.parser

import kiv.basic.Parsererror
import kiv.expr.{Expr, Op, TyCo, Type, Xov}
import kiv.expr.exprconstrs.mknumint
import kiv.module.{Anexpr, Aproc, Exprorproc}
import kiv.mvmatch.PatExpr
import kiv.parser.Terminals._
import kiv.printer.prettyprint.lformat
import kiv.prog.{AnyProc, OldProc}
import kiv.signature.{Currentsig, Signature, globalsig}
import kiv.spec.{Datasortdef, MakespecParserActions, Morphism, Sortmap, Sortren, Spec, generate, makespec, morphismconstrs}
import kiv.spec.morphismconstrs.{makepreextfctren, makeprefctren, makepreprdren, mkpreconstren, mkprefctren, mkpreprdren, mkpresortren}

/**
 * The parser of specification texts, with its parser signature (see SpecParser). Besides the
 * forms of SpecParser it reads generic, generic data and complex specifications, and renamed,
 * actualized and instantiated ones, whose renamings and maps it hands to MakespecParserActions.
 */
class Parse(val namedspecs: List[(String, Spec)] = Nil) extends SpecParser with MakespecParserActions {

  // ---------------------------------------------------------------- the parser signature for the actions

  def parsersortsymp(tyco: PreTyCo): Boolean = parsersig.sort(tyco.sym).exists(_.arity == tyco.arity)

  def mkparsedproc(sym: Symbol): AnyProc = parsersig.proclist.collectFirst { case p: AnyProc if p.procsym == sym => p }
    .getOrElse(throw Parsererror(List("undeclared procedure " + sym.name)))

  def pretypetotype(pt: PreType): Type = pt match {
    case PreSort(sym) => mkparsedtyco(sym, 0)
    case PreFuntype(args, res) => globalsig.mkfuntype(args.map(pretypetotype), pretypetotype(res))
  }

  /** The sort renamings among prens (to sorts) as a morphism. */
  def presortmorphism(prens: List[PreSymren]): Morphism =
    Morphism(prens.collect { case Presortren(so, PreSort(sym), c) => Sortren(so, TyCo(sym), c) })

  def install_op(op: Op, sym: Symbol, typ: Type, prio: Int): Unit = {
    val newop = new Op(sym, typ, prio, op.fixity, op.partialp, op.leftp)
    addparsersig(if (op.partialp) Signature(Nil, Nil, Nil, Nil, List(newop)) else Signature(Nil, List(newop), Nil, Nil, Nil), false)
  }

  def install_var(x: Xov, sym: Symbol, typ: Type): Unit =
    addparsersig(Signature(Nil, Nil, Nil, List(Xov(sym, typ, x.flexiblep)), Nil), true)

  /**
   * Adds the targets of the renamings prens to the parser signature: their sorts, and their
   * operations and variables with the types maptype gives for the types of the renamed symbols;
   * renamed procedures get their modes renamed by the morphism mo.
   */
  def install_presymrens(prens: List[PreSymren], maptype: Type => List[Type], mo: Morphism): Unit = prens.foreach {
    case Presortren(_, PreSort(sym), _) => addparsersig(Signature(List(TyCo(sym)), Nil, Nil, Nil, Nil), false)
    case p: Preopren => (p.renopsym, maptype(p.op.typ)) match {
      case (Asym(sym), List(ty)) => install_op(p.op, sym, ty, p.prio)
      case _ =>
    }
    case Preextopren(op, targets, _) => targets.zip(maptype(op.typ)).foreach {
      case ((Asym(sym), prio), ty) => install_op(op, sym, ty, prio)
      case _ =>
    }
    case Prevarren(x, sym, _) => maptype(x.typ) match { case List(ty) => install_var(x, sym, ty) case _ => }
    case Preextvarren(x, syms, _) => syms.zip(maptype(x.typ)).foreach { case (sym, ty) => install_var(x, sym, ty) }
    case Preprocren(p: OldProc, sym, _) =>
      addparsersig(Signature(Nil, Nil, List(p.copy(procsym = sym, mode = p.mode.ap_morphism(mo))), Nil, Nil), true)
    case _ =>
  }

  def install_premorphism(pm: PreMorphism): Unit = {
    val mo = presortmorphism(pm.presymrenlist)
    install_presymrens(pm.presymrenlist, ty => List(ty.ap_morphism(mo)), mo)
  }

  /**
   * Installs the renamings of a mapping: the sorts of the generic specification that are neither
   * mapped nor renamed, the actual variables, the targets of the renamings (typed through the
   * sort maps and renamings), and the generic variables that are neither mapped nor renamed with
   * their mapped type, unless an actual variable has their name.
   */
  def install_extpremorphism(sortmaps: List[Sortmap], maps: List[kiv.spec.Symmap], pm: PreMorphism, gensorts: List[TyCo],
                             genvars: List[Xov], actvars: List[Xov]): Unit = {
    val sortmo = presortmorphism(pm.presymrenlist)
    val allsortmaps = sortmaps ::: sortmo.symrenlist.collect { case sr: Sortren => sr.sortrentosortmap }
    val mapped = allsortmaps.map(_.sort)
    addparsersig(Signature(gensorts.filterNot(mapped.contains), Nil, Nil, actvars, Nil), false)
    val mo = Morphism(sortmo.symrenlist ::: sortmaps.collect { case Sortmap(so, List(ty), _, _, c) => Sortren(so, ty, c) })
    install_presymrens(pm.presymrenlist, _.ap_mapping(allsortmaps), mo)
    val donevars = maps.collect { case kiv.spec.Varmap(x, _, _) => x } :::
      pm.presymrenlist.collect { case Prevarren(x, _, _) => x case Preextvarren(x, _, _) => x }
    genvars.filterNot(x => donevars.contains(x) || actvars.exists(_.xovsym == x.xovsym)).foreach(x =>
      x.typ.ap_mapping(allsortmaps) match { case List(ty) => install_var(x, x.xovsym, ty) case _ => })
  }

  def premorphismtomorphism(pm: PreMorphism): Morphism = {
    val sortmaps = pm.presymrenlist.collect { case p: Presortren => presortren_sortren(p).sortrentosortmap }
    morphismconstrs.mkmorphism(pm.presymrenlist.map(presymren_symren(_, sortmaps)))
  }

  /** Adds the targets of the renamings of partial operations, typed by the morphism mo. */
  def addRenamedPOpsToSignature(prepoprens: List[PreSymren], mo: Morphism, actvars: List[Xov]): Unit =
    install_presymrens(prepoprens, ty => List(ty.ap_morphism(mo)), mo)

  def extendMorphismWithPOps(mo: Morphism, prepoprens: List[PreSymren]): Morphism = {
    val sortmaps = mo.symrenlist.collect { case sr: Sortren => sr.sortrentosortmap }
    Morphism(mo.symrenlist ::: prepoprens.map(presymren_symren(_, sortmaps)))
  }

  // ---------------------------------------------------------------- renamings and maps

  /** An entry `sym → target [prio N], ... ;': the symbol and its targets with their priorities. */
  def entry(): (Token, List[(Token, Option[Int])]) = {
    val t = if (symtokenp(peek)) next() else syntaxerror("a symbol")
    expect(T_IMPL)
    def target(): (Token, Option[Int]) = {
      val tt = next()
      val prio = if (at(T_PRIO_N_LEFT) || at(T_PRIO_N_RIGHT) || at(T_PRIO_0)) Some(next().text.toInt) else None
      (tt, prio)
    }
    var targets = List(target())
    while (accept(T_KOMMA)) targets = targets :+ target()
    expect(SEMI)
    (t, targets)
  }

  def symorstringorint(t: Token): SymOrStringOrInt =
    if (t.kind == T_NUMNAT) Anint(t.text.toInt) else if (t.kind == T_NUMSTRING) Astring(t.text)
    else if (symtokenp(t)) Asym(symbolof(t)) else error("no renaming target " + t.text, t.loc)

  /** The renamings of the symbol of t of the signature src to the targets. */
  def prerenamings(src: Currentsig, t: Token, targets: List[(Token, Option[Int])]): List[PreSymren] = {
    val sym = symbolof(t)
    def single(): Token = targets match { case List((tt, _)) => tt case _ => error("several targets for " + t.text, t.loc) }
    val ops = src.ops(sym)
    if (src.sort(sym).isDefined) List(mkpresortren(src.sort(sym).get, PreSort(symbolof(single())), ""))
    else if (ops.nonEmpty) ops.map(op => targets match {
      case List((tt, prio)) =>
        val tgt = symorstringorint(tt)
        if (op.constp) mkpreconstren(op, tgt, "")
        else if (op.targettype == globalsig.bool_type) prio.map(mkpreprdren(op, tgt, _, "")).getOrElse(makepreprdren(op, tgt, ""))
        else prio.map(mkprefctren(op, tgt, _, "")).getOrElse(makeprefctren(op, tgt, ""))
      case _ => makepreextfctren(op, targets.map { case (tt, prio) => (symorstringorint(tt), prio.getOrElse(100)) }, "")
    })
    else if (src.xov(sym).isDefined) targets match {
      case List((tt, _)) => List(Prevarren(src.xov(sym).get, symbolof(tt), ""))
      case _ => List(Preextvarren(src.xov(sym).get, targets.map(tt => symbolof(tt._1)), ""))
    }
    else src.entries(sym).collectFirst { case p: AnyProc => List(Preprocren(p, symbolof(single()), "")) }
      .getOrElse(error(lformat("undefined symbol ~A renamed", t.text), t.loc))
  }

  /** Renamings of symbols of src until the keyword end. */
  def premorphism(src: Signature, end: Short): PreMorphism = {
    val cur = src.toCurrentsig
    var prens = List[PreSymren]()
    while (!at(end) && !at(EOF)) { val (t, targets) = entry(); prens = prens ::: prerenamings(cur, t, targets) }
    PreMorphism(prens)
  }

  /**
   * The target of an op or variable map, read in the parser signature (of the actual specs): a
   * variable, procedure or operation named by the token (of the type ty if several), or a term of
   * the type ty.
   */
  def maptarget(tt: Token, ty: Option[Type]): Exprorproc = {
    val sym = if (symtokenp(tt)) Some(symbolof(tt)) else None
    val ops = sym.toList.flatMap(parsersig.ops(_))
    if (tt.kind == T_NUMNAT) Anexpr(mknumint(tt.text.toInt, ty.getOrElse(globalsig.nat_type)).toInstOp)
    else if (sym.exists(parsersig.xov(_).isDefined) && ops.isEmpty) Anexpr(parsersig.xov(sym.get).get)
    else if (ops.nonEmpty) ops.filter(op => ty.forall(_ == op.typ)) match {
      case List(op) => Anexpr(op.toInstOp)
      case _ => error(lformat("no single operation ~A of type ~A", tt.text, ty.getOrElse("?")), tt.loc)
    }
    else sym.flatMap(s => parsersig.proclist.collectFirst { case p: AnyProc if p.procsym == s => Aproc(p) })
      .getOrElse(error(lformat("undefined symbol ~A as target", tt.text), tt.loc))
  }

  /**
   * The entries of a mapping of the parameter psig of gsig until `end instantiate': entries of
   * parameter symbols are maps (into the actual specs of the parser signature), the others
   * renamings.
   */
  def premapping(psig: Signature, gsig: Signature): PreMapping = {
    val pcur = psig.toCurrentsig
    val gcur = gsig.toCurrentsig
    var maps = List[PreSymmap]()
    var prens = List[PreSymren]()
    var sortmaps = List[Sortmap]()
    while (!at(T_END_INSTANTIATE) && !at(EOF)) {
      val (t, targets) = entry()
      val sym = symbolof(t)
      if (pcur.sort(sym).isDefined) {
        val types = targets.map { case (tt, _) => parsersig.sort(symbolof(tt)).getOrElse(error("undeclared sort " + tt.text, tt.loc)) }
        maps = maps :+ Presortmap(sym, types, globalsig.true_op, globalsig.true_op, "")
        sortmaps = sortmaps :+ Sortmap(pcur.sort(sym).get, types, globalsig.true_op, globalsig.true_op, "")
      } else if (pcur.entries(sym).nonEmpty) {
        val types = pcur.ops(sym).headOption.map(_.typ.ap_mapping(sortmaps)).getOrElse(Nil)
        val tgts = targets.zipWithIndex.map { case ((tt, _), i) => maptarget(tt, types.lift(i)) }
        // the type of a parameter operation tells it from operations of that name outside the parameter
        val pty = pcur.ops(sym) match { case List(op) if pcur.xov(sym).isEmpty => op.typ.typetopretype case _ => PreSort(Symbol("*t*")) }
        maps = maps :+ Preopvarprocmap(Asym(sym), pty, tgts, "")
      } else prens = prens ::: prerenamings(gcur, t, targets)
    }
    PreMapping(maps, prens)
  }

  // ---------------------------------------------------------------- structured specifications

  def onespec(): Spec = specnames() match { case List(s) => s case _ => syntaxerror("one specification name") }

  /** `parameter P [using U1, ...]': the header of a generic specification; the parser signature becomes theirs. */
  def header(): PreSpec = {
    expect(T_PARAMETER)
    val p = onespec()
    val used = if (accept(T_USING)) specnames() else Nil
    setparserspeclistsig(p :: used)
    PreSpec(p, used)
  }

  override def specification(): Spec = peekkind match {
    case T_GENERIC_SPECIFICATION =>
      next()
      val ps = header()
      expect(T_TARGET)
      val b = body()
      endof(T_END_GENERIC)
      makespec.makegenspec(ps, b.csignature, b.cgens, b.axioms, Nil, Nil, "")
    case T_GENERIC_DATA_SPECIFICATION =>
      next()
      val ps = header()
      val (defs, vars, sizefcts, lessprds) = datapart()
      endof(T_END_GENERIC_DATA_SPECIFICATION)
      val (pre, _) = makespec.makepregendataspec("", (ps, ps.prespecspeclist.map(_ => true)),
        defs.map(d => PreDataTyCodef(d.sorttype.toSort, d.constructordeflist, d.datasortcomment)),
        vars.map(x => Vardef(List(x.xovsym), x.typ, x.flexiblep, "")), sizefcts.map(Opdef(_, "")), lessprds.map(Opdef(_, "")))
      generate.mkgendataspec(pre.preparameterspec.get, pre.preusedspeclist,
        pre.predatasortdeflist.map(d => Datasortdef(d.presort, d.preconstructordeflist, d.precomment, None)),
        pre.prevardeflist.flatMap(v => v.varsymlist.map(s => (Xov(s, v.vartype, v.varflexiblep), v.varcomment))),
        pre.presizefctdeflist.map(d => (d.defop, d.defcomment)), pre.prelessprddeflist.map(d => (d.defop, d.defcomment)),
        pre.prespeccomment)
    case T_SPECIFICATION if toks(pos + 1).kind == T_PARAMETER || toks(pos + 1).kind == T_USING =>
      next()
      val params = if (accept(T_PARAMETER)) specnames() else Nil
      val used = if (accept(T_USING)) specnames() else Nil
      setparserspeclistsig(params ::: used)
      val (defs, vars, sizefcts, lessprds) =
        if (at(IDENTIFIER) && toks(pos + 1).kind == T_GLEICH) datapart() else (Nil, Nil, Nil, Nil)
      val b = body()
      endof(T_END_SPECIFICATION)
      makespec.mkcomplexspec(params, used.map((_, true)), defs, vars.map((_, "")), sizefcts.map((_, "")),
        lessprds.map((_, "")), b.csignature, b.cgens, b.axioms, Nil, Nil, "")
    case T_RENAME =>
      next()
      val s = onespec()
      expect(T_BY_MORPHISM)
      val pm = premorphism(s.specsignature, T_END_RENAME)
      endof(T_END_RENAME)
      makerenamedspec(s, pm, "")
    case T_ACTUALIZE =>
      next()
      val s = onespec()
      expect(T_WITH)
      val actuals = specnames()
      expect(T_BY_MORPHISM)
      val pm = premorphism(s.specsignature, T_END_ACTUALIZE)
      endof(T_END_ACTUALIZE)
      makeactualizedspec(PreSpec(s, actuals), pm, "")
    case T_INSTANTIATE =>
      next()
      val params = if (accept(T_PARAMETER)) specnames() else Nil
      if (params.nonEmpty && !(at(IDENTIFIER) && next().text == "<")) { pos -= 1; syntaxerror("`<'") }
      val s = onespec()
      expect(T_WITH)
      val actuals = specnames()
      expect(T_BY_MAPPING)
      setparserspeclistsig(actuals)
      val psig = if (params.isEmpty) s.specsignature else generate.union_signatures(params.map(_.specsignature))
      val pmap = premapping(psig, s.specsignature)
      endof(T_END_INSTANTIATE)
      makeinstantiatedspec(s, params, actuals, pmap, "")
    case _ => super.specification()
  }
}

object Parse {
  /** Parses one specification text; namedspecs gives the specifications the text names (after enrich, using). */
  def parse_spec(text: String, namedspecs: List[(String, Spec)]): Spec = new Parse(namedspecs).parse_spec(text)

  /** The pattern (with metavariables) that the text s denotes; see patparser. */
  def parse_patexpr(s: String): PatExpr = patparser.parse_patexpr(s)
}
