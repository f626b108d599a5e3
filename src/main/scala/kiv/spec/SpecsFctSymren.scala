/*
 * Renders a renaming as a latex pair of its new symbol and its comment by matching on the kind of
 * renaming.
 */
package kiv.spec

import kiv.latex.latexsym._
import kiv.printer.prettyprint.lformat

trait SpecsFctSymren {
  self: Symren =>

  def symren_symcomments: (String, String) =
    // Single renamings yield the renamed sort, op, proc or var, while extended renamings join
    // their lists with commas.
    this match {
      case Sortren(_, rensort, _, rencomment) => (latex(rensort), latex(rencomment))
      case Opren(_, renop, _, rencomment) => (latex(renop), latex(rencomment))
      case Procren(_, renproc, _, rencomment) => (latex(renproc), latex(rencomment))
      case Varren(_, renvar, rencomment) => (latex(renvar), latex(rencomment))
      // ~{~A~^,~} joins the list with commas and no trailing comma, e.g. two ops give "a,b".
      case Extopren(renoplist, _, rencomment) =>
        (lformat("~{~A~^,~}", renoplist map latex), latex(rencomment))
      case Extvarren(renvarlist, _, rencomment) =>
        (lformat("~{~A~^,~}", renvarlist map latex), latex(rencomment))
    }
}
