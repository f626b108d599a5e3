package kiv.spec

import kiv.expr.{NumOp, Op, Xov}

/**
 * A constructor of a data sort with its selectors (none for a constant), its comment, and its
 * optional test predicate with the predicate's comment.
 */
case class Constructordef(constructorop: NumOp, selectorlist: List[Selector], constructorcomment: String,
                          constructorprdandcomment: Option[(Op, String)])
  extends CheckEnrGenDataspecConstructordef with SpecfunsConstructordef with SpecsFctConstructordef {
  def hasprd: Boolean = constructorprdandcomment.isDefined
  def constructorprd: Op = constructorprdandcomment.get._1
  def constructorprdcomment: String = constructorprdandcomment.get._2

  /** The constructor, its selectors and its test predicate renamed by the morphism. */
  def apply_morphism(mo: Morphism): Constructordef =
    Constructordef(constructorop.rawop.ap_morphism_op(mo), selectorlist.map(sel => sel.copy(selectorfct = sel.selectorfct.ap_morphism_op(mo))),
      constructorcomment, constructorprdandcomment.map { case (prd, c) => (prd.ap_morphism_op(mo), c) })

  /** The constructor, its selectors and its test predicate under the mapping; each must map to one operation. */
  def apply_mapping(map: Mapping, gvars: List[Xov], avars: List[Xov]): Constructordef = {
    def mapop(op: Op): Op = morphismfct.get_op_of_mapres(op.toInstOp.apply_mapping(map, gvars, avars))
    Constructordef(mapop(constructorop.rawop), selectorlist.map(sel => sel.copy(selectorfct = mapop(sel.selectorfct))),
      constructorcomment, constructorprdandcomment.map { case (prd, c) => (mapop(prd), c) })
  }
}
