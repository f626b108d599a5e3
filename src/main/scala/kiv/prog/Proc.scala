/*
 * Defines procedure signature entries: AnyProc fixes a symbol, a mode and a determinism flag, and
 * OldProc adds a functp flag.
 */
package kiv.prog

import kiv.latex._
import kiv.printer._
import kiv.spec._
import kiv.util._
import kiv.signature._
import scala.Symbol

abstract class AnyProc
    extends KivType
    with Sigentry
    with LatexSpecificationProc
    with ApplyMappingProc
    with ApplyMorphismProc
    with CurrentsigProc {
  def procsym: Symbol
  def mode: Mode
  def determp: Boolean
}

case class OldProc(procsym: Symbol, mode: Mode, functp: Boolean, determp: Boolean)
  extends AnyProc {
  /**
   * The signature entry is keyed by the procedure symbol itself.
   */
  def entrysym : Symbol = procsym
  /**
   * Preparation is handed to the Prepenv's proc handler.
   */
  override def prep(container : Any, pos : Int, pe : Prepenv) : Prepobj = pe.prep_proc (container, pos, this)
}
