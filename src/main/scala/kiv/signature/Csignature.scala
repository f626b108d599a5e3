package kiv.signature

import kiv.expr._

/** A signature whose entries carry comments: sorts, operations, procedures, variables, partial operations. */
case class Csignature(csortlist: List[(TyCo, String)], coplist: List[(NumOp, String)], cproclist: List[(kiv.prog.AnyProc, String)],
                      cvarlist: List[(Xov, String)], cpoplist: List[(NumOp, String)]) {
  /** The signature without the comments. */
  def csigtosig: Signature =
    Signature(csortlist.map(_._1), coplist.map(_._1), cproclist.map(_._1), cvarlist.map(_._1), cpoplist.map(_._1))
}
