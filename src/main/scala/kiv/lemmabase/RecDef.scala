package kiv.lemmabase

import kiv.expr.Op
import kiv.proof.Seq

/** A recursive definition kept with an instance's lemma base: the defined operation and its axioms. */
case class RecDef(recdefop: Op, recdefaxioms: List[Seq])
