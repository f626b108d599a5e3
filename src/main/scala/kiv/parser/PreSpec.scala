package kiv.parser

import kiv.spec.Spec

/** A parsed specification header: the specification named first (parameter or actualized) and the specifications after it. */
case class PreSpec(prespecspec: Spec, prespecspeclist: List[Spec])
