package kiv.prog

import kiv.expr.{Expr, Xov}
import kiv.java.{Jkstatement, Jktypedeclarations}
import kiv.signature.Sigentry
import kiv.util.basicfuns.fail

/**
 * Programs: Skip, Abort, Comp (p1; p2), If, While, Loop, Parasg (parallel assignment), Call and Let.
 * Equality is structural. A selector applied to the wrong kind fails.
 */
abstract class Prog extends kiv.instantiation.FindSubstitutionsProg with kiv.instantiation.FindSubstsBasicProg {
  // ---- kinds
  def skipp: Boolean = false
  def compp: Boolean = false
  def ifp: Boolean = false
  def whilep: Boolean = false
  def loopp: Boolean = false
  def parasgp: Boolean = false
  def callp: Boolean = false
  /** A call with an extra expression cxp. */
  def bcallp: Boolean = false
  def javaunitp: Boolean = false

  // ---- selectors
  def prog1: Prog = fail()
  def prog2: Prog = fail()
  /** The test of an if or while. */
  def bxp: Expr = fail()
  /** The body of a while, loop or let. */
  def prog: Prog = fail()
  /** The number of iterations of a loop, the extra expression of a bcall. */
  def cxp: Expr = fail()
  def assignlist1: List[Assign] = fail()
  /** The called procedure. */
  def proc: AnyProc = fail()
  def apl: Apl = fail()
  def vdl: List[Vdecl] = fail()

  // ---- variables
  /** The free variables, without duplicates. */
  def free: List[Xov]
  /** All variables, without duplicates. */
  def variables: List[Xov]
  /** The variables the program may assign, without duplicates. */
  def asgvars: List[Xov]

  /** The expressions of the program and of its subprograms (tests, assigned terms, parameters, loop counts). */
  def exprs: List[Expr] = this match {
    case Comp(p1, p2) => p1.exprs ::: p2.exprs
    case If(b, p1, p2) => b :: p1.exprs ::: p2.exprs
    case While(b, p) => b :: p.exprs
    case Loop(p, c) => p.exprs ::: List(c)
    case Parasg(asgs) => asgs.flatMap(a => a.vari :: (if (a.rasgp) Nil else List(a.term)))
    case Call(_, apl) => apl.avalueparams ::: apl.avarparams ::: apl.aoutparams
    case Let(vdl, p) => vdl.flatMap(vd => List(vd.vari, vd.term)) ::: p.exprs
    case _ => Nil
  }

  /**
   * The program with fe applied to its expressions and fx to its variable positions (assigned
   * variables, var and out parameters that are variables, declared local variables).
   */
  def map_prog(fe: Expr => Expr, fx: Xov => Xov, fp: AnyProc => AnyProc = p => p): Prog = this match {
    case Comp(p1, p2) => Comp(p1.map_prog(fe, fx, fp), p2.map_prog(fe, fx, fp))
    case If(b, p1, p2) => If(fe(b), p1.map_prog(fe, fx, fp), p2.map_prog(fe, fx, fp))
    case While(b, p) => While(fe(b), p.map_prog(fe, fx, fp))
    case Loop(p, c) => Loop(p.map_prog(fe, fx, fp), fe(c))
    case Parasg(asgs) => Parasg(asgs.map {
      case Asg(x, t) => Asg(fx(x), fe(t))
      case Rasg(x) => Rasg(fx(x))
    })
    case Call(proc, Apl(vps, rps, ops)) =>
      def fv(e: Expr): Expr = e match { case x: Xov => fx(x) case _ => fe(e) }
      Call(fp(proc), Apl(vps.map(fe), rps.map(fv), ops.map(fv)))
    case Let(vdl, p) => Let(vdl.map(vd => Vdecl(fx(vd.vari), fe(vd.term))), p.map_prog(fe, fx, fp))
    case Skip | Abort => this
    case _ => fail()
  }

  // ---- Java units
  /** The store (or context) variable of a Java unit. */
  def jkxov: Xov = fail()
  def jktypedeclarations: Jktypedeclarations = fail()
  def jkstatement: Jkstatement = fail()

  /** The procedures called, in order of occurrence, without duplicates. */
  def calledprocs: List[AnyProc] = (this match {
    case Call(proc, _) => List(proc)
    case Comp(p1, p2) => p1.calledprocs ::: p2.calledprocs
    case If(_, p1, p2) => p1.calledprocs ::: p2.calledprocs
    case While(_, p) => p.calledprocs
    case Loop(p, _) => p.calledprocs
    case Let(_, p) => p.calledprocs
    case _ => Nil
  }).distinct

  /**
   * The symbols of the called procedures, each with whether it is a functional procedure, and acc
   * if the program is functional (every procedure it calls is), else None.
   */
  def functp[A](acc: Option[List[A]]): (List[(Symbol, Boolean)], Option[List[A]]) = {
    val calls = calledprocs.map(p => (p.procsym, p match { case op: OldProc => op.functp case _ => false }))
    (calls, if (calls.forall(_._2)) acc else None)
  }

  /** The program with its sorts, operations, variables and procedures renamed by the morphism. */
  def ap_morphism(mo: kiv.spec.Morphism): Prog =
    map_prog(_.ap_morphism(mo), _.ap_morphism_xov(mo), _.ap_morphism(mo))

  /**
   * The variables of this program with what they stand for in other, where other is this program
   * with its variables renamed one to one (with termsp, a variable in an expression may also stand
   * for a term); fails if other is no such program.
   */
  def rename_prog(other: Prog, termsp: Boolean): (List[Xov], List[Expr]) = {
    val x0 = Xov(Symbol(" "), kiv.signature.globalsig.bool_type)
    if (map_prog(_ => x0, _ => x0) != other.map_prog(_ => x0, _ => x0)) fail()
    def ren(e1: Expr, e2: Expr, su: List[(Xov, Expr)]): List[(Xov, Expr)] = (e1, e2) match {
      case (x: Xov, _) => su.find(_._1 == x) match {
        case Some((_, t)) => if (t == e2) su else fail()
        case None => if (x.typ == e2.typ && (termsp || e2.xovp && !su.exists(_._2 == e2))) (x, e2) :: su else fail()
      }
      case (kiv.expr.Ap(f1, as1), kiv.expr.Ap(f2, as2)) if as1.length == as2.length =>
        (f1 :: as1, f2 :: as2).zipped.foldLeft(su)((su1, p) => ren(p._1, p._2, su1))
      case _ => if (e1 == e2) su else fail()
    }
    val su = (exprs, other.exprs).zipped.foldLeft(List[(Xov, Expr)]())((su, p) => ren(p._1, p._2, su)).reverse
    (su.map(_._1), su.map(_._2))
  }
}
