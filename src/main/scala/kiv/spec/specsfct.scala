package kiv.spec

/** Functions on the lemma bases of specifications. */
object specsfct {
  /**
   * Which simplifier rules of the base of instance instname in specification specname are hidden.
   * An entry of hiddensimprules reads specname :: instname :: mode :: lemma names, with mode "hide"
   * (the names are dropped, hide = true) or "show" (only the names are kept, hide = false). The
   * first entry for the base decides; without one nothing is hidden.
   */
  def get_hiddens_for_specbase(specname: String, instname: String,
                               hiddensimprules: List[List[String]]): (Boolean, List[String]) =
    hiddensimprules.find(e => e.length > 2 && e.head == specname && e(1) == instname) match {
      case Some(e) => (e(2) != "show", e.drop(3))
      case None => (true, Nil)
    }
}
