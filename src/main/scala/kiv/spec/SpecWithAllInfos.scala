package kiv.spec

import kiv.proof.Seq
import kiv.signature.Signature

/** A specification part: its name, own signature, full signature, the recursive definitions of its operations and its axioms. */
case class SpecWithAllInfos(name: String, topsig: Signature, fullsig: Signature, recdefs: List[SwaiRecDef], axioms: List[Seq])
