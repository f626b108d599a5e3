package kiv.prog

import kiv.expr.Xov
import kiv.spec.Morphism

/** The formal parameters of a procedure declaration: value, var (reference) and out parameters. */
case class Fpl(fvalueparams: List[Xov], fvarparams: List[Xov], foutparams: List[Xov]) {
  def allparams: List[Xov] = fvalueparams ::: fvarparams ::: foutparams
  def ap_morphism(mo: Morphism): Fpl =
    Fpl(fvalueparams.map(_.ap_morphism_xov(mo)), fvarparams.map(_.ap_morphism_xov(mo)), foutparams.map(_.ap_morphism_xov(mo)))
  /** As the actual parameters of a call: (value; var; out). */
  override def toString: String = Apl(fvalueparams, fvarparams, foutparams).toString
}
