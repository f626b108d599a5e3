package kiv.prog

import kiv.signature.Currentsig
import kiv.spec.Morphism

/** A procedure declaration: the procedure, its formal parameters and its body. */
case class Procdecl(proc: AnyProc, fpl: Fpl, prog: Prog) extends Anydeclaration {
  def declprocdecl: Procdecl = this

  /** The sorts, operations, variables and procedures the declaration uses. */
  def currentsig: Currentsig = {
    val ops = prog.exprs.flatMap(_.ops_of_expr).distinct
    val vars = (fpl.allparams ::: prog.variables).distinct
    val sorts = (proc.currentsig.sortlist ::: vars.flatMap(_.typ.sorts_of_type) ::: ops.flatMap(_.typ.sorts_of_type)).distinct
    Currentsig(sorts, ops.filterNot(_.partialp), (proc :: prog.calledprocs).distinct, vars, ops.filter(_.partialp))
  }

  /** The declaration with its procedure, parameters and body renamed by the morphism (itself if nothing changes). */
  def ap_morphism(morphism: Morphism): Procdecl = {
    val pd = Procdecl(proc.ap_morphism(morphism), fpl.ap_morphism(morphism), prog.ap_morphism(morphism))
    if (pd == this) this else pd
  }

  /** p(x; y; z) { body } */
  override def toString: String = proc.procsym.name + fpl + " { " + prog + " }"
}
