package kiv.expr

import kiv.prog._
import kiv.util.basicfuns.fail

/** Substitution and renaming of variables (Expr.subst, Expr.replace). */
object substexpr {

  /**
   * e with the terms put for the free occurrences of their variables (simultaneously), renaming
   * bound variables that would capture a variable of a term. Program formulas are entered only if
   * inprogs, else they stay as they are.
   */
  def subst(e: Expr, su0: List[(Xov, Expr)], inprogs: Boolean): Expr = {
    val fr = e.free
    val su = su0.filter(p => fr.contains(p._1))
    if (su.isEmpty) e else e match {
      case x: Xov => su.find(_._1 == x).get._2
      case Ap(f, args) => Ap(subst(f, su, inprogs), args.map(subst(_, su, inprogs)))
      case All(vl, f) => val (vl1, f1) = subst_binder(vl, f, su, inprogs); All(vl1, f1)
      case Ex(vl, f) => val (vl1, f1) = subst_binder(vl, f, su, inprogs); Ex(vl1, f1)
      case Lambda(vl, f) => val (vl1, f1) = subst_binder(vl, f, su, inprogs); Lambda(vl1, f1)
      case Box(p, f) => if (inprogs) Box(subst_prog(p, su, f), subst(f, su, inprogs)) else e
      case Dia(p, f) => if (inprogs) Dia(subst_prog(p, su, f), subst(f, su, inprogs)) else e
      case Sdia(p, f) => if (inprogs) Sdia(subst_prog(p, su, f), subst(f, su, inprogs)) else e
      case _ => fail()
    }
  }

  /** The bound variables and the body under the substitution; bound variables occurring in a term are renamed. */
  def subst_binder(vl: List[Xov], body: Expr, su0: List[(Xov, Expr)], inprogs: Boolean): (List[Xov], Expr) = {
    val su = su0.filterNot(p => vl.contains(p._1))
    val termvars = su.flatMap(_._2.free)
    val clash = vl.filter(termvars.contains)
    if (clash.isEmpty) (vl, subst(body, su, inprogs))
    else {
      val newvs = variables.get_new_vars_if_needed(clash, termvars ::: body.variables ::: vl ::: su.map(_._1))
      val ren = clash.zip(newvs)
      (vl.map(v => ren.find(_._1 == v).map(_._2).getOrElse(v)), subst(body, ren ::: su, inprogs))
    }
  }

  /**
   * The program p (followed by the formula post) under the substitution. An assigned variable may
   * only be renamed to a variable that does not occur in p or post; a variable of a term put for an
   * unassigned variable must not be assigned by p. Otherwise the substitution fails.
   */
  def subst_prog(p: Prog, su: List[(Xov, Expr)], post: Expr): Prog = {
    val asg = p.asgvars
    val used = p.variables ::: post.variables
    su.foreach { case (x, t) =>
      if (asg.contains(x)) { if (!t.xovp || used.contains(t)) fail() }
      else if (t.free.exists(asg.contains)) fail()
    }
    def sx(x: Xov): Xov = su.find(_._1 == x) match {
      case Some((_, y: Xov)) => y
      case Some(_) => fail()
      case None => x
    }
    p match {
      case Let(vdl, body) =>
        val locals = vdl.map(_.vari)
        if (su.exists(_._2.free.exists(locals.contains))) fail()
        Let(vdl.map(vd => Vdecl(vd.vari, subst(vd.term, su, true))),
          subst_prog(body, su.filterNot(q => locals.contains(q._1)), post))
      case _ => p.map_prog(e => subst(e, su, true), sx)
    }
  }

  /** e with every occurrence of the variables of ren (free, bound, assigned) renamed; the new variables must not occur in e. */
  def rename(e: Expr, ren: List[(Xov, Xov)]): Expr = {
    def rx(x: Xov): Xov = ren.find(_._1 == x).map(_._2).getOrElse(x)
    e match {
      case x: Xov => rx(x)
      case Ap(f, args) => Ap(rename(f, ren), args.map(rename(_, ren)))
      case All(vl, f) => All(vl.map(rx), rename(f, ren))
      case Ex(vl, f) => Ex(vl.map(rx), rename(f, ren))
      case Lambda(vl, f) => Lambda(vl.map(rx), rename(f, ren))
      case Box(p, f) => Box(p.map_prog(rename(_, ren), rx), rename(f, ren))
      case Dia(p, f) => Dia(p.map_prog(rename(_, ren), rx), rename(f, ren))
      case Sdia(p, f) => Sdia(p.map_prog(rename(_, ren), rx), rename(f, ren))
      case _ => e
    }
  }
}
