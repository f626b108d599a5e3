package kiv.expr

import kiv.prog.Prog
import kiv.signature.globalsig
import kiv.spec.{CheckBasicspecExpr, SpecsFctExpr}
import kiv.util.basicfuns.fail

/**
 * Expressions: terms, formulas and program formulas. The kinds are Xov (variables), NumOp (raw
 * operations Op and the numerals Numint, Numstring), InstOp (an occurrence of an operation with its
 * type instance), Ap (application), All, Ex, Lambda, and the program formulas Box, Dia, Sdia.
 * Equations, if-then-else and the connectives are applications of the predefined operations of
 * globalsig (see FormulaPattern). Equality is structural. A selector applied to the wrong kind fails.
 */
abstract class Expr extends CheckBasicspecExpr with SpecsFctExpr with ExprorPatExpr
    with kiv.instantiation.FindSubstsBasicExpr with kiv.instantiation.FindSubstitutionsExpr {

  /** The type of the expression. */
  def typ: Type

  // ---- kinds
  def xovp: Boolean = false
  /** A (raw or instantiated) operation. */
  def opp: Boolean = false
  def instopp: Boolean = false
  def app: Boolean = false
  def allp: Boolean = false
  def exp: Boolean = false
  def lambdap: Boolean = false
  def boxp: Boolean = false
  def diap: Boolean = false
  def sdiap: Boolean = false
  def numeralp: Boolean = false
  def numintp: Boolean = false
  def numstringp: Boolean = false
  /** A static (rigid) variable. */
  def statxovp: Boolean = false
  /** A flexible (dynamic) variable. */
  def dynxovp: Boolean = false
  /** A primed variable x'. */
  def primep: Boolean = false
  /** A double primed variable x''. */
  def dprimep: Boolean = false

  // ---- applications of the predefined operations
  /** An application whose function is an occurrence of the raw operation rop. */
  def ap_of_rop(rop: Op): Boolean = app && fct.instopp && fct.rawop == rop
  def eqp: Boolean = ap_of_rop(globalsig.eq_rop)
  def negp: Boolean = ap_of_rop(globalsig.not_rop)
  def conp: Boolean = ap_of_rop(globalsig.and_rop)
  def disp: Boolean = ap_of_rop(globalsig.or_rop)
  def impp: Boolean = ap_of_rop(globalsig.imp_rop)
  def equivp: Boolean = ap_of_rop(globalsig.equiv_rop)
  /** An if-then-else (term or formula). */
  def itep: Boolean = ap_of_rop(globalsig.ite_rop)
  def iteformulap: Boolean = itep && typ == globalsig.bool_type
  def truep: Boolean = instopp && rawop == globalsig.true_rop
  def falsep: Boolean = instopp && rawop == globalsig.false_rop
  /** An application of a predefined logical operation (connective, equation, if-then-else). */
  def logapp: Boolean = app && fct.instopp && globalsig.logical_rops.contains(fct.rawop)
  /** An atomic formula p(t1, ..., tn) whose predicate p is no predefined logical operation. */
  def predp: Boolean = app && typ == globalsig.bool_type && !logapp
  /** A function application f(t1, ..., tn) whose result is no formula. */
  def fcttermp: Boolean = app && typ != globalsig.bool_type && !itep
  /** A program formula [p]phi, <p>phi or <|p|>phi. */
  def progfmap: Boolean = boxp || diap || sdiap

  // ---- selectors
  def fct: Expr = fail()
  def termlist: List[Expr] = fail()
  def term1: Expr = if (eqp) termlist.head else fail()
  def term2: Expr = if (eqp) termlist(1) else fail()
  /** The predicate symbol of an atomic formula (the function of any application). */
  def prd: Expr = if (app) fct else fail()
  /** The body of a quantifier or negation, the formula after the program of a program formula. */
  def fma: Expr = if (negp) termlist.head else fail()
  def fma1: Expr = if (logapp && termlist.length == 2) termlist.head else fail()
  def fma2: Expr = if (logapp && termlist.length == 2) termlist(1) else fail()
  def ifcond: Expr = if (itep) termlist.head else fail()
  def thenfma: Expr = if (itep) termlist(1) else fail()
  def elsefma: Expr = if (itep) termlist(2) else fail()
  def vl: List[Xov] = fail()
  def lambdaexpr: Expr = fail()
  def prog: Prog = fail()
  /** The raw operation of an operation. */
  def rawop: Op = fail()
  def opsym: Symbol = fail()

  // ---- variables
  /** The free variables, without duplicates, in order of occurrence. */
  def free: List[Xov]
  /** All variables (free and bound), without duplicates, in order of occurrence. */
  def variables: List[Xov]

  // ---- structure
  /** The conjuncts of a (nested) conjunction; a formula that is no conjunction is its only conjunct. */
  def split_conjunction: List[Expr] = if (conp) fma1.split_conjunction ::: fma2.split_conjunction else List(this)

  /** The raw operations occurring in the expression, without duplicates. */
  def ops_of_expr: List[Op] = (this match {
    case op: Op => List(op)
    case InstOp(op, _) => List(op)
    case Ap(f, args) => f.ops_of_expr ::: args.flatMap(_.ops_of_expr)
    case All(_, f) => f.ops_of_expr
    case Ex(_, f) => f.ops_of_expr
    case Lambda(_, f) => f.ops_of_expr
    case _ if progfmap => prog.exprs.flatMap(_.ops_of_expr) ::: fma.ops_of_expr
    case _ => Nil
  }).distinct

  /** The direct subexpressions: function and arguments, bodies, the expressions of a program and its post formula. */
  def subexprs: List[Expr] = this match {
    case Ap(f, args) => f :: args
    case All(_, f) => List(f)
    case Ex(_, f) => List(f)
    case Lambda(_, f) => List(f)
    case _ if progfmap => prog.exprs ::: List(fma)
    case _ => Nil
  }

  /** This expression occurs in t. */
  def subtermp(t: Expr): Boolean = this == t || t.subexprs.exists(subtermp)

  /** The height of the term tree: 0 for variables and constants, one more than the highest argument for applications. */
  def term_height: Int = if (subexprs.isEmpty) 0 else 1 + subexprs.map(_.term_height).max

  /** The number of symbols (variables, operations, binders, program formulas) of the expression. */
  def term_symno: Int = this match {
    case Ap(f, args) => f.term_symno + args.map(_.term_symno).sum
    case _ => 1 + subexprs.map(_.term_symno).sum
  }

  /** No program formula occurs. */
  def plfmap: Boolean = !progfmap && subexprs.forall(_.plfmap)
  /** A predicate logic expression without flexible variables. */
  def rigidplfmap: Boolean = plfmap && variables.forall(!_.flexiblep)
  /** A predicate logic expression without primed variables. */
  def unprimedplfmap: Boolean = plfmap && variables.forall(_.primes == 0)

  // ---- substitution
  /**
   * The simultaneous substitution of terms for the free occurrences of vars; bound variables that
   * would capture a variable of a term are renamed. tracep says that the substitution holds in every
   * state (a static variable replaced by a rigid term); eqp says that it holds in the current state
   * only (it comes from an equation), so it is not carried into program formulas, which stay as they
   * are. Without eqp program formulas are substituted too; that fails if an assigned variable would
   * become a non-variable or a variable already in the program, or a term brings in a variable the
   * program assigns.
   */
  def subst(vars: List[Xov], terms: List[Expr], tracep: Boolean, eqp: Boolean): Expr =
    substexpr.subst(this, vars.zip(terms).filter(p => p._1 != p._2), !eqp)

  /**
   * vars renamed to newvars. With everywhere, every occurrence (free, bound and assigned) is renamed
   * and the new variables must not occur in the expression; without, the free occurrences are, as
   * by subst.
   */
  def replace(vars: List[Xov], newvars: List[Xov], everywhere: Boolean): Expr =
    if (everywhere) substexpr.rename(this, vars.zip(newvars)) else subst(vars, newvars, true, false)

  /** The occurrences of oldterm (modulo AC) replaced, also inside program formulas; with the AC rules used and whether a program formula changed. */
  def subst_term_even_in_prog(oldterm: Expr, newterm: Expr, afcts: List[(NumOp, kiv.simplifier.Csimprule)],
                              cfcts: List[(NumOp, kiv.simplifier.Csimprule)]): (Expr, List[kiv.simplifier.Csimprule], Boolean) =
    acfct.replace_term(this, oldterm, newterm, afcts, cfcts, true)

  /** The occurrences of oldterm (modulo AC) outside program formulas replaced, with the AC rules used. */
  def subst_term_not_in_prog(oldterm: Expr, newterm: Expr, afcts: List[(NumOp, kiv.simplifier.Csimprule)],
                             cfcts: List[(NumOp, kiv.simplifier.Csimprule)]): (Expr, List[kiv.simplifier.Csimprule]) = {
    val (e, rs, _) = acfct.replace_term(this, oldterm, newterm, afcts, cfcts, false)
    (e, rs)
  }

  /**
   * A most general unifier of this and other that instantiates only vars (with terms of the same
   * type), as pairs; fails if there is none.
   */
  def unify(other: Expr, vars: List[Xov]): List[(Xov, Expr)] = {
    import kiv.instantiation.unify.{applysu, compose, occurs}
    def bind(x: Expr, t: Expr): Boolean = x.xovp && vars.contains(x) && x.typ == t.typ && !occurs(x.asInstanceOf[Xov], t)
    def loop(pairs: List[(Expr, Expr)], su: List[(Xov, Expr)]): List[(Xov, Expr)] = pairs match {
      case Nil => su
      case (a0, b0) :: rest =>
        val a = applysu(su, a0)
        val b = applysu(su, b0)
        if (a == b) loop(rest, su)
        else if (bind(a, b)) loop(rest, compose(List((a.asInstanceOf[Xov], b)), su))
        else if (bind(b, a)) loop(rest, compose(List((b.asInstanceOf[Xov], a)), su))
        else if (a.app && b.app && a.termlist.length == b.termlist.length)
          loop((a.fct, b.fct) :: a.termlist.zip(b.termlist) ::: rest, su)
        else fail()
    }
    loop(List((this, other)), Nil)
  }

  // ---- parts of applications and program formulas
  /** The function and the arguments of an application. */
  def apexprs: List[Expr] = if (app) fct :: termlist else fail()

  /** The variable at the top of an actual var parameter: the variable itself, or that of the function of an application. */
  def top_fctvar: Xov = this match {
    case x: Xov => x
    case Ap(f, _) => f.top_fctvar
    case _ => fail()
  }

  /** A program formula of a composition (a; b) split into the same kind of formula of a whose post formula is that of b: <a; b> phi gives <a> <b> phi. */
  def split_leadingstm: Expr = {
    def same(p: Prog, f: Expr): Expr = this match {
      case _: Box => Box(p, f)
      case _: Dia => Dia(p, f)
      case _ => Sdia(p, f)
    }
    prog match {
      case kiv.prog.Comp(kiv.prog.Comp(a, b), c) => same(kiv.prog.Comp(a, kiv.prog.Comp(b, c)), fma).split_leadingstm
      case kiv.prog.Comp(a, b) => same(a, same(b, fma))
      case _ => this
    }
  }

  /** All variables of the formula. */
  def vars_fma: List[Xov] = variables

  /** The expression with its sorts, operations, variables and procedures renamed by the morphism. */
  def ap_morphism(mo: kiv.spec.Morphism): Expr = this match {
    case x: Xov => x.ap_morphism_xov(mo)
    case op: Op => op.ap_morphism_op(mo)
    case InstOp(op, (tyvs, types)) => InstOp(op.ap_morphism_op(mo), (tyvs, types.map(_.ap_morphism(mo))))
    case Ap(f, args) => Ap(f.ap_morphism(mo), args.map(_.ap_morphism(mo)))
    case All(vl, f) => All(vl.map(_.ap_morphism_xov(mo)), f.ap_morphism(mo))
    case Ex(vl, f) => Ex(vl.map(_.ap_morphism_xov(mo)), f.ap_morphism(mo))
    case Lambda(vl, f) => Lambda(vl.map(_.ap_morphism_xov(mo)), f.ap_morphism(mo))
    case Box(p, f) => Box(p.ap_morphism(mo), f.ap_morphism(mo))
    case Dia(p, f) => Dia(p.ap_morphism(mo), f.ap_morphism(mo))
    case Sdia(p, f) => Sdia(p.ap_morphism(mo), f.ap_morphism(mo))
  }

  /** Equality modulo the operations installed as associative or commutative (kiv.rewrite.installcode). */
  def eql_mod_ac(other: Expr): Boolean =
    acfct.eql_mod_ac(this, other, kiv.rewrite.installcode.globalassocfcts, kiv.rewrite.installcode.globalcommfcts).nonEmpty

  /** The primed and double primed variables, which refer to the next states. */
  def futurevars: List[Xov] = variables.filter(x => x.primep || x.dprimep)

  /** A numbered expression (a wrapper that carries a number); no kind of expression here is one. */
  def numexprp: Boolean = false

  /**
   * The left side of the rewrite rule an axiom formula stands for: of an implication that of its
   * conclusion, of an equivalence or equation its left side, of a negation its formula, else the
   * formula itself.
   */
  def rw_left_seq: Expr =
    if (impp) fma2.rw_left_seq else if (equivp) fma1 else if (eqp) term1 else if (negp) fma else this

  /** The associativity rule of the operation, if it is installed as associative (kiv.rewrite.installcode). */
  def is_assocp: Option[kiv.simplifier.Csimprule] =
    if (opp) kiv.rewrite.installcode.globalassocfcts.find(_._1 == rawop).map(_._2) else None

  /** The expression a numbered expression carries. */
  def numexpr: Expr = fail()

  /** A boolean expression, as programs test: a formula without quantifiers, program formulas and primed variables. */
  def bxpp: Boolean = typ == globalsig.bool_type && !allp && !exp && !progfmap && futurevars.isEmpty &&
    (if (app) termlist.forall(a => a.typ != globalsig.bool_type || a.bxpp) else !lambdap)
  /** A formula about the next states: no program formula, but primed variables. */
  def tl_dynp: Boolean = typ == globalsig.bool_type && plfmap && futurevars.nonEmpty
  /** A restriction formula <p(args)> true (or with a strong diamond): the call of p terminates on args. */
  def is_restriction_fma: Boolean = (diap || sdiap) && prog.callp && fma.truep
  /** The expression without numbered-expression wrappers; no kind of expression here is one, so itself. */
  def remnumexpr: Expr = this
}

object Expr {
  /** Whether the printer hides the type instances of polymorphic operations (true), or prints them as op[types]. */
  @volatile var typvlichausblenden: Boolean = true
}
