package kiv.spec

import kiv.expr.{Op, Type}

/**
 * The definition of a data sort: the sort, its constructors, its comment, and optionally the
 * groups of selectors that may be updated together (set selectors).
 */
case class Datasortdef(sorttype: Type, constructordeflist: List[Constructordef], datasortcomment: String,
                       setfcts: Option[List[List[Op]]])
  extends CheckEnrGenDataspecDatasortdef with SpecfunsDatasortdef with SpecsFctDatasortdef {
  def datasortsetdefp: Boolean = setfcts.isDefined
  def all_setfcts_datasortsetdef: List[List[Op]] = setfcts.getOrElse(Nil)
}
