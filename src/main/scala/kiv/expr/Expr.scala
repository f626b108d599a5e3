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
abstract class Expr extends CheckBasicspecExpr with SpecsFctExpr {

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
  /** The predicate symbol of an atomic formula. */
  def prd: Expr = if (predp) fct else fail()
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
}
