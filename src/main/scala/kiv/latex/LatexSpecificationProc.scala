package kiv.latex

import kiv.prog.AnyProc

/** The self-type allows mixing into AnyProc only; the trait adds no members (latexsym.latex prints procedures). */
trait LatexSpecificationProc { this: AnyProc => }
