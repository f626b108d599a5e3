package kiv.spec

import kiv.expr.{Type, Xov}
import kiv.module.Exprorproc
import kiv.prog.AnyProc
import kiv.util.basicfuns.fail

/** One entry of an instantiation mapping (a sort, an operation, a variable or a procedure mapped). */
abstract class Symmap extends SpecsFctSymmap {
  def sortmapp: Boolean = false
  def opmapp: Boolean = false
  def procmapp: Boolean = false
  def maptypelist: List[Type] = fail()
  def mapexprorproclist: List[Exprorproc] = fail()
  def mapproc: AnyProc = fail()
  def mapvarlist: List[Xov] = fail()
  def mapcomment: String
}
