package kiv.prog

import kiv.expr.Type
import kiv.spec.ApplyMorphismMode

/** The mode of a procedure: the types of its value, var (reference) and out parameters. */
case class Mode(mvalueparams: List[Type], mvarparams: List[Type], moutparams: List[Type]) extends ApplyMorphismMode
