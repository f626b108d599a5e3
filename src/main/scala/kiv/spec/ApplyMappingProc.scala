package kiv.spec

import kiv.prog.AnyProc

/** The self-type allows mixing into AnyProc only; the trait adds no members. */
trait ApplyMappingProc { this: AnyProc => }
