package kiv.parser

import kiv.spec.Spec

/**
 * A parsed generic (or, without parameter, basic) data specification, before its sort
 * definitions, variables, size functions and order predicates are turned into a Spec.
 */
case class PreGenDataspec(prespeccomment: String, preparameterspec: Option[Spec], preusedspeclist: List[Spec],
                          predatasortdeflist: List[PreDataTyCodef], prevardeflist: List[Vardef],
                          presizefctdeflist: List[Opdef], prelessprddeflist: List[Opdef])
