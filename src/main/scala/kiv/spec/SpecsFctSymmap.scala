/*
 * Renders a symbol map as a latex symbol and comment, choosing sorts, operations, a procedure or
 * variables according to the map kind and formatting lists with lformat.
 */
package kiv.spec

import kiv.latex.latexsym._
import kiv.printer.prettyprint.lformat

trait SpecsFctSymmap {
  self: Symmap =>

  def symmap_symcomments: (String, String) =
    if (sortmapp)
      (lformat("~A", maptypelist map latex), latex(mapcomment))
    else if (opmapp)
      (lformat("~A", mapexprorproclist map latex), latex(mapcomment))
    else if (procmapp)
      (latex(mapproc), latex(mapcomment))
    else
      (lformat("~A", mapvarlist map latex), latex(mapcomment))
}
