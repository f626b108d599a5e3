package kiv.parser

import kiv.basic.Parsererror
import kiv.expr._
import kiv.expr.exprconstrs.{mknumint, mknumstring}
import kiv.expr.opxovconstrs.mkop
import kiv.parser.Terminals._
import kiv.signature.{Csignature, Currentsig, Sigentry, Signature, globalsig}
import kiv.signature.sigdefconstrs.predef_sig
import kiv.spec.{Cgen, Constructordef, Datasortdef, Gen, Selector, Spec, Theorem, generate}
import kiv.spec.generatebasicspec.{maketheorem_fma, mkbasicspec}

/** A formula or term as read, before its symbols are resolved by their types. */
sealed abstract class PExpr { def loc: Location }
/** A variable or constant. */
case class PSym(sym: Symbol, loc: Location) extends PExpr
/** A numeral (T_NUMNAT), character (T_NUMCHAR) or string (T_NUMSTRING). */
case class PLit(tok: Token) extends PExpr { def loc = tok.loc }
/** An operation applied to its arguments (written prefix, infix, postfix or f(a, b)). */
case class PAp(sym: Symbol, args: List[PExpr], loc: Location) extends PExpr

/**
 * The parser of specification texts: a recursive descent over the tokens of kiv.parser.scanner
 * with precedence climbing for formulas. Symbols are classified by the parser signature
 * (parsersig), which holds the predefined bool signature, the signatures of the named subspecs and
 * what the text declared so far. Formulas are read into PExpr and then typed: numerals, characters
 * and strings by their context, overloaded operations by the types of their arguments.
 */
trait SpecParser {

  /** The specifications the text may name, by name. */
  def namedspecs: List[(String, Spec)]

  // ---------------------------------------------------------------- the parser signature

  var parsersig: Currentsig = Currentsig(Nil, Nil, Nil, Nil, Nil)

  /** Back to the predefined signature (bool, equality and if-then-else). */
  def reset_parsersignature(): Unit =
    parsersig = Currentsig(List(globalsig.bool_type.tyco), predef_sig.oplist, Nil, predef_sig.varlist, Nil)

  /** Adds sig to the parser signature; with replace, entries of the same symbol are dropped first. */
  def addparsersig(sig: Signature, replace: Boolean): Unit = {
    val old = if (replace) {
      val syms = sig.sortlist.map(_.sortsym) ::: sig.oplist.map(_.opsym) ::: sig.varlist.map(_.xovsym)
      Currentsig(parsersig.sortlist.filterNot(s => syms.contains(s.sortsym)),
        parsersig.totaloplist.filterNot(o => syms.contains(o.opsym)), parsersig.proclist,
        parsersig.varlist.filterNot(x => syms.contains(x.xovsym)), parsersig.partialoplist)
    } else parsersig
    val u = old.toSig.signature_union(sig)
    parsersig = u.toCurrentsig
  }

  def setparserspecsig(spec: Spec): Unit = setparserspeclistsig(List(spec))

  /** The predefined signature with the signatures of specs. */
  def setparserspeclistsig(specs: List[Spec]): Unit = {
    reset_parsersignature()
    specs.foreach(sp => addparsersig(sp.specsignature, false))
  }

  /** The operations, variables and procedures named sym. */
  def parser_sig_entries(sym: Symbol): List[Sigentry] = parsersig.entries(sym)

  /** The sort sym of the parser signature. */
  def mkparsedtyco(sym: Symbol, arity: Int): TyCo = parsersig.sort(sym) match {
    case Some(s) if s.arity == arity => s
    case _ => throw Parsererror(List("undeclared sort " + sym.name))
  }

  /** The operation sym of type typ of the parser signature. */
  def makeparsedop(sym: Symbol, typ: Type): Op = parsersig.ops(sym).find(_.typ == typ) match {
    case Some(op) => op
    case None => throw Parsererror(List("no operation " + sym.name + " : " + typ))
  }

  /** The variable sym of the parser signature. */
  def mkparsedxov(sym: Symbol): Xov = parsersig.xov(sym) match {
    case Some(x) => x
    case None => throw Parsererror(List("undeclared variable " + sym.name))
  }

  // ---------------------------------------------------------------- tokens

  var toks: Vector[Token] = Vector()
  var pos = 0

  def peek: Token = toks(pos)
  def peekkind: Short = toks(pos).kind
  def next(): Token = { val t = toks(pos); if (t.kind != EOF) pos += 1; t }
  def at(kind: Short): Boolean = peekkind == kind
  def accept(kind: Short): Boolean = if (at(kind)) { next(); true } else false

  def error(msg: String, loc: Location): Nothing = scanner.err(msg, loc)
  def syntaxerror(expected: String): Nothing = error("syntax error: " + expected + " expected, found " + peek, peek.loc)

  def expect(kind: Short): Token = if (at(kind)) next() else syntaxerror(NAMES(kind) match {
    case "SEMI" => "`;'" case "T_DOPPELPUNKT" => "`:'" case "T_KLAMMER_ZU" => "`)'" case "T_PUNKT" => "`.'"
    case n => n
  })

  /** A token that names something: an identifier or one of the symbol tokens (= ≠ → ' or). */
  def symtokenp(t: Token): Boolean = t.kind == IDENTIFIER || t.kind == T_GLEICH || t.kind == T_IMPL ||
    t.kind == T_PRIME || t.kind == T_NOTGLEICH
  def symbolof(t: Token): Symbol = Symbol(if (t.kind == T_OR) "∨" else t.text)
  def ident(): Token = if (at(IDENTIFIER)) next() else syntaxerror("a name")

  // ---------------------------------------------------------------- classification

  /** The terminal of an infix operation of priority level (1..15), left or right associative. */
  def infixterminal(level: Int, left: Boolean): Short = {
    val base = if (level >= 5) 8 + 2 * (15 - level) else level match {
      case 4 => T_INFIXFCTL4 case 3 => T_INFIXFCTL3 case 2 => T_INFIXFCTL2 case _ => T_INFIXFCTL1 }
    (if (left) base else base + 1).toShort
  }

  /**
   * The terminal of the symbol of t by the parser signature: a sort, variable, (prefix, postfix,
   * infix) function or predicate, or IDENTIFIER if the symbol is not declared. An operation wins
   * over a variable and sort, infix over postfix over prefix.
   */
  def classify(t: Token): Short = if (!symtokenp(t) && t.kind != T_OR) t.kind else {
    val sym = symbolof(t)
    val ops = parsersig.ops(sym)
    ops.find(_.fixity == Infix) match {
      case Some(op) => infixterminal(if (op.prioint < 1) 9 else op.prioint min 15, op.leftp)
      case None =>
        if (ops.exists(_.fixity == Postfix)) { if (sym.name.startsWith(".")) T_METHODFCT else T_POSTFIXFCT }
        else if (ops.exists(_.fixity == Prefix)) { if (ops.forall(op => op.targettype == globalsig.bool_type)) T_PRAEFIXPRD else T_PRAEFIXFCT }
        else if (ops.nonEmpty) T_FCT
        else (parsersig.xov(sym).isDefined, parsersig.sort(sym).isDefined) match {
          case (true, true) => T_SORT_OR_XOV
          case (true, false) => T_XOV
          case (false, true) => T_SORT
          case _ => if (t.kind == T_NOTGLEICH) T_NOTGLEICH else IDENTIFIER
        }
    }
  }

  /** Level and left associativity of an infix terminal. */
  def infixlevel(kind: Short): Option[(Int, Boolean)] =
    (1 to 15).flatMap(l => List((l, true), (l, false))).find { case (l, left) => infixterminal(l, left) == kind }

  // ---------------------------------------------------------------- types

  def sort(): TyCo = {
    val t = ident()
    parsersig.sort(Symbol(t.text)).getOrElse(error("undeclared sort " + t.text, t.loc))
  }

  /** Argument sorts (separated by × or ,) and, after →, the result type; (T) is the type T. */
  def argtypes_restype(): (List[Type], Option[Type]) = {
    if (accept(T_KLAMMER_AUF)) {
      val (args, res) = argtypes_restype()
      expect(T_KLAMMER_ZU)
      (args, res)
    } else {
      var args = List[Type](sort())
      while (at(T_KREUZ) || (at(T_KOMMA) && toks(pos + 1).kind == IDENTIFIER && parsersig.sort(Symbol(toks(pos + 1).text)).isDefined
                             && !Set(T_DOPPELPUNKT, T_KOMMA).contains(toks(pos + 2).kind))) {
        next(); args = args :+ sort()
      }
      if (accept(T_IMPL)) (args, Some(sort())) else (args, None)
    }
  }

  /** A type: a sort or a function type. */
  def parsetype(): Type = argtypes_restype() match {
    case (List(s), None) => s
    case (args, Some(res)) => globalsig.mkfuntype(args, res)
    case _ => syntaxerror("`→'")
  }

  // ---------------------------------------------------------------- declarations

  /** A declared symbol with its fixity: `. f .', `f .', `. f' or `f'. */
  def oppattern(): (Token, Fixity) = {
    val dot1 = accept(T_PUNKT)
    val t = if (symtokenp(peek)) next() else syntaxerror("an operation symbol")
    val dot2 = accept(T_PUNKT)
    (t, (dot1, dot2) match {
      case (true, true) => Infix case (true, false) => Postfix case (false, true) => Prefix case _ => Nofix })
  }

  /** An optional `prio N [left|right]' with the default for the fixity and kind of operation. */
  def prio(fix: Fixity, prd: Boolean): (Int, Boolean) =
    if (at(T_PRIO_N_LEFT) || at(T_PRIO_N_RIGHT) || at(T_PRIO_0)) {
      val t = next()
      val n = t.text.toInt
      if (n > 15) error("priority " + n + " is not in 0..15", t.loc)
      (n, t.kind == T_PRIO_N_LEFT)
    } else if (fix == Infix) (if (prd) 5 else 9, false)
    else (0, false)

  def newop(t: Token, typ: Type, fix: Fixity, prd: Boolean): Op = {
    val (p, left) = prio(fix, prd)
    val arity = if (typ.funtypep) typ.typelist.length else 0
    if (fix == Infix && arity != 2 || (fix == Prefix || fix == Postfix) && arity != 1)
      error("wrong number of arguments for the placeholders of " + t.text, t.loc)
    if (fix == Infix && p == 0) error("an infix operation needs a priority", t.loc)
    val op = mkop(symbolof(t), typ, p, fix, left)
    addparsersig(Signature(Nil, List(op), Nil, Nil, Nil), false)
    op
  }

  /** Declarations `pattern, ... : type [prio];' of a section until the next keyword. */
  def opdecls(kind: Short): List[Op] = {
    var ops = List[Op]()
    while (at(T_PUNKT) || symtokenp(peek)) {
      var pats = List(oppattern())
      while (accept(T_KOMMA)) pats = pats :+ oppattern()
      expect(T_DOPPELPUNKT)
      val tloc = peek.loc
      val typ = kind match {
        case T_CONSTANTS => sort()
        case T_PREDICATES | T_ORDER_PREDICATES => argtypes_restype() match {
          case (args, None) => globalsig.mkfuntype(args, globalsig.bool_type)
          case (args, Some(r)) if r == globalsig.bool_type => globalsig.mkfuntype(args, r)
          case _ => error("a predicate has no result sort", tloc)
        }
        case _ => argtypes_restype() match {
          case (args, Some(r)) => globalsig.mkfuntype(args, r)
          case _ => error("a function needs a result sort after `→'", tloc)
        }
      }
      val prd = kind == T_PREDICATES || kind == T_ORDER_PREDICATES
      ops = ops ::: pats.map { case (t, fix) => newop(t, typ, fix, prd) }
      expect(SEMI)
    }
    ops
  }

  /** `v1, v2 : type;' until the next keyword. */
  def vardecls(): List[Xov] = {
    var vars = List[Xov]()
    while (at(IDENTIFIER)) {
      var names = List(ident())
      while (accept(T_KOMMA)) names = names :+ ident()
      expect(T_DOPPELPUNKT)
      val typ = parsetype()
      val xs = names.map(t => Xov(Symbol(t.text), typ))
      // a declared variable replaces the variables of the same name (such as the predefined ones)
      parsersig = parsersig.copy(varlist = parsersig.varlist.filterNot(x => xs.exists(_.xovsym == x.xovsym)))
      addparsersig(Signature(Nil, Nil, Nil, xs, Nil), false)
      vars = vars ::: xs
      expect(SEMI)
    }
    vars
  }

  def sortdecls(): List[TyCo] = {
    var sorts = List[TyCo]()
    while (at(IDENTIFIER)) {
      val s = TyCo(Symbol(ident().text))
      addparsersig(Signature(List(s), Nil, Nil, Nil, Nil), false)
      sorts = sorts :+ s
      if (!accept(T_KOMMA)) expect(SEMI)
    }
    sorts
  }

  // ---------------------------------------------------------------- formulas

  /** The operations named by t in the parser signature with fixity fix. */
  def opsof(t: Token, fix: Fixity): List[Op] =
    if (symtokenp(t) || t.kind == T_OR) parsersig.ops(symbolof(t)).filter(_.fixity == fix) else Nil

  /** A formula or term whose infix operations have at least level minlevel. */
  def formula(minlevel: Int = 0): PExpr = {
    var left = unary()
    var continue = true
    while (continue) {
      val t = peek
      val level = if (t.kind == T_NOTGLEICH) Some((5, false)) else infixlevel(classify(t))
      level match {
        case Some((l, leftassoc)) if l >= minlevel =>
          next()
          val right = formula(if (leftassoc) l + 1 else l)
          left = if (t.kind == T_NOTGLEICH) PAp(globalsig.not_rop.opsym, List(PAp(globalsig.eq_rop.opsym, List(left, right), t.loc)), t.loc)
                 else PAp(symbolof(t), List(left, right), t.loc)
        case _ => continue = false
      }
    }
    left
  }

  /** A prefix application (a bool one such as ¬ takes a formula above the connectives), or a postfix term. */
  def unary(): PExpr = {
    val t = peek
    val pre = opsof(t, Prefix)
    if (pre.nonEmpty) {
      next()
      val arg = if (pre.forall(_.targettype == globalsig.bool_type)) formula(5) else unary()
      PAp(symbolof(t), List(arg), t.loc)
    } else {
      var e = primary()
      while (opsof(peek, Postfix).nonEmpty) { val p = next(); e = PAp(symbolof(p), List(e), p.loc) }
      e
    }
  }

  def primary(): PExpr = {
    val t = peek
    if (accept(T_KLAMMER_AUF)) { val e = formula(); expect(T_KLAMMER_ZU); e }
    else if (at(T_NUMNAT) || at(T_NUMCHAR) || at(T_NUMSTRING)) PLit(next())
    else if (at(IDENTIFIER)) {
      next()
      if (at(T_KLAMMER_AUF) && opsof(t, Nofix).nonEmpty) {
        next()
        var args = List(formula())
        while (accept(T_KOMMA)) args = args :+ formula()
        expect(T_KLAMMER_ZU)
        PAp(Symbol(t.text), args, t.loc)
      } else PSym(Symbol(t.text), t.loc)
    } else syntaxerror("a term")
  }

  /** The sorts of the parser signature that a literal may have. */
  def littypes(t: Token): List[Type] = (t.kind match {
    case T_NUMNAT => List(globalsig.nat_type, globalsig.int_type)
    case T_NUMCHAR => List(globalsig.char_type)
    case _ => List(globalsig.string_type)
  }).filter(ty => parsersig.sortlist.contains(ty))

  def literal(t: Token, ty: Type): NumOp =
    if (t.kind == T_NUMNAT) mknumint(t.text.toInt, ty) else mknumstring(t.text, ty)

  def show(p: PExpr): String = p match {
    case PSym(s, _) => s.name
    case PLit(t) => t.text
    case PAp(s, args, _) => s.name + args.map(show).mkString("(", ", ", ")")
  }

  /** All typings of p; an undeclared symbol is an error. */
  def typings(p: PExpr): List[Expr] = p match {
    case PSym(sym, loc) =>
      val res = parsersig.xov(sym).toList ::: parsersig.ops(sym).filter(_.constp).map(_.toInstOp)
      if (res.isEmpty) {
        if (parsersig.ops(sym).nonEmpty) error("missing arguments of " + sym.name, loc)
        else error("undeclared symbol " + sym.name, loc)
      }
      res
    case PLit(t) =>
      val tys = littypes(t)
      if (tys.isEmpty) error("no sort for the literal " + t.text, t.loc)
      tys.map(ty => literal(t, ty).toInstOp)
    case PAp(sym, args, loc) =>
      val argtypings = args.map(typings)
      if (sym == globalsig.eq_rop.opsym) {
        for (a <- argtypings.head; b <- argtypings(1) if a.typ == b.typ) yield FormulaPattern.Eq(a, b)
      } else {
        val ops = parsersig.ops(sym).filter(op => op.argtypes.length == args.length && !op.constp)
        if (ops.isEmpty) error("undeclared symbol " + sym.name + " with " + args.length + " argument(s)", loc)
        val res = for (op <- ops; argl <- combinations(argtypings) if argl.map(_.typ) == op.argtypes)
                  yield (Ap(op.toInstOp, argl): Expr)
        if (res.isEmpty)
          error("type error in " + show(p) + ": no " + sym.name + " for the argument types " +
                argtypings.map(_.map(_.typ).distinct.mkString("/")).mkString(", "), loc)
        res
      }
  }

  def combinations(ls: List[List[Expr]]): List[List[Expr]] = ls match {
    case Nil => List(Nil)
    case l :: rest => for (x <- l; xs <- combinations(rest)) yield x :: xs
  }

  /** The formula p: the one typing of type bool. */
  def typedformula(p: PExpr): Expr = typings(p).filter(_.typ == globalsig.bool_type).distinct match {
    case List(f) => f
    case Nil => error("type error: " + show(p) + " is no formula", p.loc)
    case fs => error("ambiguous formula " + show(p) + ": " + fs.mkString(" or "), p.loc)
  }

  // ---------------------------------------------------------------- sections

  /** `S1, ... [freely] generated by c1 [:: T], ...;' clauses after `induction'. */
  def genclauses(): List[Gen] = {
    var gens = List[Gen]()
    while (at(IDENTIFIER)) {
      var sorts = List[Type](sort())
      while (accept(T_KOMMA)) sorts = sorts :+ sort()
      val free = at(T_FREELY_GENERATED_BY)
      if (!accept(T_FREELY_GENERATED_BY)) expect(T_GENERATED_BY)
      var cs = List(genconstructor(sorts))
      while (accept(T_KOMMA)) cs = cs :+ genconstructor(sorts)
      gens = gens :+ PreGen(sorts, cs, free).pregentogen
      expect(SEMI)
    }
    gens
  }

  /** A constructor of a generated by clause: a literal of the generated sort, or an operation into it. */
  def genconstructor(sorts: List[Type]): Op = {
    val t = next()
    if (t.kind == T_NUMNAT || t.kind == T_NUMCHAR || t.kind == T_NUMSTRING) {
      val ty = if (accept(T_DDOPPELPUNKT)) parsetype() else sorts.head
      literal(t, ty).asInstanceOf[Op]
    } else if (symtokenp(t)) {
      val ty = if (accept(T_DDOPPELPUNKT)) Some(parsetype()) else None
      parsersig.ops(symbolof(t)).filter(op => sorts.contains(op.targettype) && ty.forall(_ == op.typ)) match {
        case List(op) => op
        case Nil => error("no constructor " + t.text + " of sort " + sorts.mkString(", "), t.loc)
        case _ => error("overloaded constructor " + t.text + ": give its type with ::", t.loc)
      }
    } else { pos -= 1; syntaxerror("a constructor") }
  }

  /** `name : formula; [used for : o1, o2;]' after `axioms'; the last `;' may be left out. */
  def axioms(): List[Theorem] = {
    var thms = List[Theorem]()
    var names = List[String]()
    while (at(IDENTIFIER)) {
      val t = next()
      expect(T_DOPPELPUNKT)
      val fma = typedformula(formula())
      var opts = List[String]()
      if (accept(SEMI)) {
        if (accept(T_USEDFOR)) {
          expect(T_DOPPELPUNKT)
          opts = List(ident().text)
          while (accept(T_KOMMA)) opts = opts :+ ident().text
          expect(SEMI)
        }
      } else if (at(IDENTIFIER)) {
        if (classify(peek) == IDENTIFIER && toks(pos + 1).kind != T_DOPPELPUNKT) error("undeclared symbol " + peek.text, peek.loc)
        syntaxerror("`;'")
      }
      if (names.contains(t.text)) error("axiom " + t.text + " is defined twice", t.loc)
      names = names :+ t.text
      thms = thms :+ maketheorem_fma(t.text, fma, opts, "")
    }
    thms
  }

  /** The parts of a specification or enrichment body, in the order of the sections. */
  case class Body(sorts: List[TyCo], ops: List[Op], vars: List[Xov], gens: List[Gen], axioms: List[Theorem]) {
    def csignature: Csignature = Csignature(sorts.map((_, "")), ops.map((_, "")), Nil, vars.map((_, "")), Nil)
    def cgens: List[Cgen] = gens.map(Cgen(_, ""))
  }

  def body(): Body = {
    var b = Body(Nil, Nil, Nil, Nil, Nil)
    var continue = true
    while (continue) {
      peekkind match {
        case T_SORTS => next(); b = b.copy(sorts = b.sorts ::: sortdecls())
        case T_CONSTANTS | T_FUNCTIONS | T_PREDICATES => val k = next().kind; b = b.copy(ops = b.ops ::: opdecls(k))
        case T_VARIABLES => next(); b = b.copy(vars = b.vars ::: vardecls())
        case T_INDUCTION => next(); b = b.copy(gens = b.gens ::: genclauses())
        case T_AXIOMS => next(); b = b.copy(axioms = b.axioms ::: axioms())
        case _ => continue = false
      }
    }
    b
  }

  /** A comma list of names of specifications given in namedspecs. */
  def specnames(): List[Spec] = {
    def one(): Spec = {
      val t = ident()
      namedspecs.find(_._1 == t.text).getOrElse(error("unknown specification " + t.text, t.loc))._2
    }
    var specs = List(one())
    while (accept(T_KOMMA)) specs = specs :+ one()
    specs
  }

  // ---------------------------------------------------------------- data specifications

  /** `. sel : sort' entries of a constructor, separated by `;'. */
  def selectors(): List[((Token, Fixity), TyCo)] = {
    var sels = List[((Token, Fixity), TyCo)]()
    do {
      val pat = oppattern()
      expect(T_DOPPELPUNKT)
      sels = sels :+ ((pat, sort()))
    } while (accept(SEMI) && !at(T_KLAMMER_ZU))
    sels
  }

  /** `sort = c1 | c2(sel : s; ...) | ...;' for each data sort, the sorts declared before the constructors. */
  def datasortdefs(): List[Datasortdef] = {
    val start = pos
    // first pass: the data sorts (a selector may have a sort defined further down)
    while (at(IDENTIFIER) && toks(pos + 1).kind == T_GLEICH) {
      val s = TyCo(Symbol(next().text))
      addparsersig(Signature(List(s), Nil, Nil, Nil, Nil), false)
      var depth = 0
      while (depth > 0 || !at(SEMI) && !at(EOF)) {
        if (at(T_KLAMMER_AUF)) depth += 1 else if (at(T_KLAMMER_ZU)) depth -= 1
        next()
      }
      expect(SEMI)
    }
    if (pos == start) syntaxerror("a data sort definition `sort = ...'")
    pos = start
    var defs = List[Datasortdef]()
    while (at(IDENTIFIER) && toks(pos + 1).kind == T_GLEICH) {
      val s = parsersig.sort(Symbol(next().text)).get
      next()
      var cdefs = List[Constructordef]()
      do {
        val ct = peek
        val (t, fix) = if (at(T_NUMNAT) || at(T_NUMCHAR) || at(T_NUMSTRING)) (next(), Nofix) else oppattern()
        val sels = if (accept(T_KLAMMER_AUF)) { val l = selectors(); expect(T_KLAMMER_ZU); l } else Nil
        val cop: Op = if (t.kind == T_NUMNAT || t.kind == T_NUMCHAR || t.kind == T_NUMSTRING) {
          if (sels.nonEmpty) error("a literal constructor has no selectors", t.loc)
          literal(t, s).asInstanceOf[Op]
        } else newop(t, if (sels.isEmpty) s else globalsig.mkfuntype(sels.map(_._2), s), fix, false)
        val selops = sels.map { case ((st, sfix), ssort) =>
          Selector(newop(st, globalsig.mkfuntype(List(s), ssort), sfix, false), "") }
        cdefs = cdefs :+ Constructordef(cop, selops, "", None)
      } while (accept(T_STRICH))
      expect(SEMI)
      defs = defs :+ Datasortdef(s, cdefs, "", None)
    }
    defs
  }

  /** Data sort definitions, then sections of variables, size functions and order predicates. */
  def datapart(): (List[Datasortdef], List[Xov], List[Op], List[Op]) = {
    val defs = datasortdefs()
    var vars = List[Xov]()
    var sizefcts = List[Op]()
    var lessprds = List[Op]()
    var continue = true
    while (continue) peekkind match {
      case T_VARIABLES => next(); vars = vars ::: vardecls()
      case T_SIZE_FUNCTIONS => next(); sizefcts = sizefcts ::: opdecls(T_FUNCTIONS)
      case T_ORDER_PREDICATES => next(); lessprds = lessprds ::: opdecls(T_ORDER_PREDICATES)
      case _ => continue = false
    }
    (defs, vars, sizefcts, lessprds)
  }

  // ---------------------------------------------------------------- specifications

  def endof(kind: Short): Unit = {
    expect(kind)
    if (!at(EOF)) syntaxerror("end of text")
  }

  /** The specification of the text. */
  def specification(): Spec = peekkind match {
    case T_SPECIFICATION =>
      next()
      val b = body()
      endof(T_END_SPECIFICATION)
      mkbasicspec(b.csignature, b.cgens, b.axioms, Nil, Nil, "")
    case T_ENRICH =>
      next()
      val specs = specnames()
      setparserspeclistsig(specs)
      expect(T_WITH)
      val b = body()
      endof(T_END_ENRICH)
      generate.mkenrichedspec(specs, b.csignature, b.cgens, b.axioms, Nil, Nil, "")
    case T_DATA_SPECIFICATION =>
      next()
      val used = if (accept(T_USING)) specnames() else Nil
      setparserspeclistsig(used)
      val (defs, vars, sizefcts, lessprds) = datapart()
      endof(T_END_DATA_SPECIFICATION)
      generate.mkbasicdataspec(used, defs, vars.map((_, "")), sizefcts.map((_, "")), lessprds.map((_, "")), "")
    case _ => syntaxerror("`specification', `enrich' or `data specification'")
  }

  /** Parses text to the specification it defines. */
  def parse_spec(text: String): Spec = {
    toks = scanner.scan(text)
    pos = 0
    reset_parsersignature()
    specification()
  }
}
