package kiv.spec

import kiv.prog.AnyProc

/** The procedure proc mapped to the procedure mapproc. */
case class Procmap(proc: AnyProc, override val mapproc: AnyProc, mapcomment: String) extends Symmap {
  override def procmapp: Boolean = true
  override def toString: String = proc.procsym.name + " → " + mapproc.procsym.name
}
