package kiv.rewrite

import kiv.basic.Usererror
import kiv.expr._
import kiv.lemmabase.Lemmabase
import kiv.proof.Seq
import kiv.signature.globalsig
import kiv.simplifier.{Csimprule, SimpExpEnv}

/**
 * The installed rewrite code. globalassocfcts and globalcommfcts are the operations installed as
 * associative and as commutative, each with its rule; while both are empty, metavariable matching
 * compares with ==. The code installed from a rule matches the rule's left side against the
 * arguments it is called with and gives the instantiated right side, or null where no rule applies.
 */
object installcode {
  var globalassocfcts: List[(NumOp, Csimprule)] = Nil
  var globalcommfcts: List[(NumOp, Csimprule)] = Nil

  /** Installed code, called with the simplifier environment and the arguments. */
  type Code = (SimpExpEnv, List[Expr]) => Expr
  /** The rewrite code of the operations, indexed by the number of argument groups (null where none). */
  var rwcodes: Map[NumOp, List[Code]] = Map()
  /** The forward code of the predicates. */
  var fwcodes: Map[NumOp, Code] = Map()
  /** The forward code of the sorts, the equation code and the modified-function code of the types (see Type). */
  var sortfwcodes, eqcodes, modfuncodes: Map[Type, Code] = Map()

  def call(code: Option[Code], expenv: SimpExpEnv, args: List[Expr]): Expr = code.map(_(expenv, args)).orNull

  def uninstall_all(): Unit = {
    globalassocfcts = Nil; globalcommfcts = Nil; rwcodes = Map(); fwcodes = Map()
    sortfwcodes = Map(); eqcodes = Map(); modfuncodes = Map()
  }

  /** The code that tries c1 first and c2 where c1 gives null. */
  def orcode(c1: Code, c2: Code): Code =
    if (c1 == null) c2 else (env, args) => { val res = c1(env, args); if (res != null) res else c2(env, args) }

  /** The extension of su under which the patterns equal the terms (their variables are the rule's), or None. */
  def matchterms(pats: List[Expr], terms: List[Expr], su: Option[List[(Xov, Expr)]]): Option[List[(Xov, Expr)]] =
    if (pats.length != terms.length) None
    else (pats, terms).zipped.foldLeft(su) { case (s, (p, t)) => s.flatMap(s1 => p match {
      case x: Xov => s1.find(_._1 == x) match {
        case Some((_, u)) => if (u == t) s else None
        case None => if (x.typ == t.typ) Some((x, t) :: s1) else None
      }
      case Ap(f, ps) if t.app => matchterms(f :: ps, t.fct :: t.termlist, s)
      case _ => if (p == t) s else None
    })}

  /** The code of a rule: where pats match the arguments and the instantiated preconditions hold, the instantiated result. */
  def rulecode(pats: List[Expr], res: Expr, conds: List[Expr]): Code = (env, args) =>
    matchterms(pats, args, Some(Nil)) match {
      case Some(su) =>
        def inst(e: Expr): Expr = e.subst(su.map(_._1), su.map(_._2), true, false)
        if (conds.forall(c => env.holds(inst(c)))) inst(res) else null
      case None => null
    }

  /** The head of a curried application and its argument groups: f(a)(b, c) gives f and ((a), (b, c)). */
  def ungroup(e: Expr): (Expr, List[List[Expr]]) =
    if (e.app) { val (f, gs) = ungroup(e.fct); (f, gs :+ e.termlist) } else (e, Nil)

  /**
   * Installs the rule conds ⊢ lhs = res (or lhs ↔ res): as rewrite code of lhs's operation for its number
   * of argument groups, as equation code of the type for an equation l1 = l2, and as modified-function code
   * of the function's type where lhs applies a term that is no operation. The forward rule lhs, conds ⊢ res
   * is installed as forward code of lhs's predicate, or of the sort for an equation. Other rules are refused.
   */
  def install_rule(lhs: Expr, res: Expr, conds: List[Expr], forward: Boolean): Unit = {
    val (f, groups) = ungroup(lhs)
    val args = groups.flatten
    val code = rulecode(args, res, conds)
    def add[K](m: Map[K, Code], k: K): Map[K, Code] = m + (k -> orcode(m.getOrElse(k, null), code))
    if (f.opp && f.rawop == globalsig.eq_rop) {
      if (forward) sortfwcodes = add(sortfwcodes, args.head.typ) else eqcodes = add(eqcodes, args.head.typ)
    } else if (f.opp && forward) fwcodes = add(fwcodes, f.rawop)
    else if (f.opp) {
      val l = rwcodes.getOrElse(f.rawop, Nil).padTo(groups.length + 1, null)
      rwcodes += f.rawop -> l.updated(groups.length, orcode(l(groups.length), code))
    } else if (!forward && groups.nonEmpty)
      modfuncodes += f.typ -> orcode(modfuncodes.getOrElse(f.typ, null), rulecode(f :: args, res, conds))
    else throw Usererror(List("No code can be installed for a rule with the left side " + lhs))
  }

  /**
   * Installs the rewrite rule ant ⊢ l = r or equivalence rule ant ⊢ φ ↔ ψ, or (forward) the forward rule
   * φ, ant ⊢ suc, whose result is the disjunction of suc.
   */
  def install_seq(seq: Seq, forward: Boolean): Unit =
    if (forward && seq.ant.nonEmpty)
      install_rule(seq.ant.head, seq.suc.reduceOption(exprfuns.mkdis).getOrElse(globalsig.false_op), seq.ant.tail, true)
    else if (!forward && seq.suc.length == 1 && (seq.suc.head.eqp || seq.suc.head.equivp))
      install_rule(seq.suc.head.termlist.head, seq.suc.head.termlist(1), seq.ant, false)
    else throw Usererror(List("No " + (if (forward) "forward" else "rewrite") + " rule: " + seq))

  /** The operation f of the law l = r: commutativity f(x, y) = f(y, x), or (comm false) associativity f(f(x, y), z) = f(x, f(y, z)). */
  def aclaw(l: Expr, r: Expr, comm: Boolean): Option[Op] = (l, r) match {
    case (Ap(f, List(x: Xov, y: Xov)), Ap(g, List(y1, x1))) if comm && f.opp && f == g && x != y && x == x1 && y == y1 => Some(f.rawop)
    case (Ap(f, List(Ap(f1, List(x: Xov, y: Xov)), z: Xov)), Ap(f2, List(x1, Ap(f3, List(y1, z1)))))
      if !comm && f.opp && List(f1, f2, f3).forall(_ == f) && List(x, y, z).distinct.length == 3 && List(x1, y1, z1) == List(x, y, z) =>
      Some(f.rawop)
    case _ => None
  }

  /** Installs the simplifier rule; a commutativity or associativity law (either way round) registers its operation instead. */
  def install_simprule(name: String, seq: Seq): Unit = {
    val eq = if (seq.ant.isEmpty && seq.suc.length == 1 && seq.suc.head.eqp) seq.suc.head.termlist else List(null, null)
    val (l, r) = (eq.head, eq(1))
    val comm = if (l == null) None else aclaw(l, r, true)
    val assoc = if (l == null) None else aclaw(l, r, false).orElse(aclaw(r, l, false))
    if (comm.nonEmpty) globalcommfcts :+= ((comm.get, Csimprule(name, seq)))
    else if (assoc.nonEmpty) globalassocfcts :+= ((assoc.get, Csimprule(name, seq)))
    else install_seq(seq, false)
  }

  /**
   * Drops the installed code and installs the rules of the lemma base as Lemmainfo classifies them:
   * its simplifier rules that are rewrite or equivalence rules (laws of AC operations registered) and its forward rules.
   */
  def install_lemmabase(lb: Lemmabase): Unit = {
    uninstall_all()
    lb.simprules_from_base(true, Nil).filter(li => li.thelemma.is_weak_rewrite_seq || li.thelemma.is_equiv_seq)
      .foreach(li => install_simprule(li.lemmaname, li.thelemma))
    lb.forwardrules_from_base.foreach(li => install_seq(li.thelemma, true))
  }
}
