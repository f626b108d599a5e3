package kiv.spec

import kiv.prog.Anydeclaration
import kiv.proof.Seq
import kiv.signature.{Csignature, Signature}
import kiv.printer.{Prepobj, Prepenv}

/**
 * A basic specification: its signature, generation principles, axioms, theorems and
 * declarations, and the freeness axioms of its free generation principles. It has no
 * parameter; its signature, axioms and declarations are its own.
 */
case class Basicspec(override val csignature: Csignature,
                     override val cgenlist: List[Cgen],
                     override val axiomlist: List[Theorem],
                     override val theoremlist: List[Theorem],
                     override val decllist: List[Anydeclaration],
                     override val speccomment: String,
                     override val freeaxiomlist: List[Theorem]) extends Spec {
  override def basicspecp = true
  override def prep(container: Any, pos: Int, pe: Prepenv): Prepobj = pe.prep_basicspec(container, pos, this)
  def specparamsignature: Signature = Signature.empty_signature
  override def specparamaxioms: List[Seq] = Nil
  override def specparamdecls: List[Anydeclaration] = Nil
  lazy val specsignature: Signature = csignature.csigtosig
  lazy val specaxioms: List[Seq] = (axiomlist ::: freeaxiomlist).map(_.theoremseq)
  def specdecls: List[Anydeclaration] = decllist
}
