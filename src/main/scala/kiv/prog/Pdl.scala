package kiv.prog

import kiv.signature.{Currentsig, Signature}

/** A list of procedure declarations. */
case class Pdl(procdecllist1: List[Procdecl]) extends kiv.spec.ApplyMorphismPdl {
  /** The signature the declarations use. */
  def currentsig: Currentsig =
    procdecllist1.foldLeft(Signature.empty_signature)((sig, pd) => sig signature_union pd.currentsig.toSig).toCurrentsig
}
