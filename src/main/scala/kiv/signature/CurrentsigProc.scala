package kiv.signature

import kiv.prog.AnyProc

trait CurrentsigProc { this: AnyProc =>
  /** The signature of the procedure: the sorts of its mode's types and the procedure itself. */
  def currentsig: Currentsig = {
    val types = mode.mvalueparams ::: mode.mvarparams ::: mode.moutparams
    Currentsig(types.flatMap(_.sorts_of_type).distinct, Nil, List(this), Nil, Nil)
  }
}
