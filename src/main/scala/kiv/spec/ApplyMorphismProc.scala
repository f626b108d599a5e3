package kiv.spec

import kiv.prog.{AnyProc, OldProc}

trait ApplyMorphismProc { this: AnyProc =>
  /** The procedure's renaming in the morphism, else the procedure with the types of its mode renamed (itself if none changes). */
  def ap_morphism(morphism: Morphism): AnyProc =
    morphism.symrenlist.collectFirst { case Procren(proc, renproc, _, _) if proc == this => renproc }.getOrElse {
      val renmode = mode.ap_morphism(morphism)
      if (renmode eq mode) this else this match { case p: OldProc => p.copy(mode = renmode) }
    }
}
