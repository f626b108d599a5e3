/*
 * Renames one procedure to another. As a mapping entry it becomes a Procmap, and its companion
 * builds one with an empty symbol comment.
 */
package kiv.spec

import kiv.prog.AnyProc

/** The renaming of the procedure proc to renproc. */
case class Procren(proc: AnyProc, renproc: AnyProc, symcomment: String, rencomment: String) extends Symren {
  def symrentosymmap: Symmap = Procmap(proc, renproc, rencomment)
  override def toString: String = proc.procsym.name + " → " + renproc.procsym.name
}

object Procren {
  def apply(proc: AnyProc, renproc: AnyProc, rencomment: String): Procren = Procren(proc, renproc, "", rencomment)
}
