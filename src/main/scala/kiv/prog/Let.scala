package kiv.prog

import kiv.expr.Xov

/** The block let vdl in prog: the local variables of vdl are bound in prog, their terms are evaluated outside. */
case class Let(override val vdl: List[Vdecl], override val prog: Prog) extends Prog {
  def free: List[Xov] = (vdl.flatMap(_.term.free) ::: prog.free.filterNot(vdl.map(_.vari).contains)).distinct
  def variables: List[Xov] = (vdl.flatMap(vd => vd.vari :: vd.term.variables) ::: prog.variables).distinct
  def asgvars: List[Xov] = prog.asgvars.filterNot(vdl.map(_.vari).contains)
  override def toString: String = "let " + vdl.mkString(", ") + " in { " + prog + " }"
}
