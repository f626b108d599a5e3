package kiv.expr

import kiv.basic.Typeerror
import kiv.signature.globalsig

/** Sorts by name. */
object typefuns {
  /** The sort named sym of the current signature (or a predefined sort); a Typeerror if there is none. */
  def mksort(sym: Symbol): TyCo =
    globalsig.readcurrentsig.sort(sym).orElse(globalsig.predef_sorts.find(_.sortsym == sym)) match {
      case Some(so) => so
      case None => throw Typeerror(List("Undeclared sort " + sym.name))
    }
  def makesort(name: String): TyCo = mksort(Symbol(name))
}
