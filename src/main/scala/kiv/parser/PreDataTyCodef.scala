package kiv.parser

import kiv.expr.TyCo
import kiv.spec.Constructordef

/** A parsed data sort definition: the sort, its constructors with their selectors, and its comment. */
case class PreDataTyCodef(presort: TyCo, preconstructordeflist: List[Constructordef], precomment: String)
