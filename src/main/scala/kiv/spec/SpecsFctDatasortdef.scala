/*
 * Lists a data sort's latex symbol/comment pairs: the sort's first, then each constructor's.
 */
package kiv.spec

import kiv.latex.latexsym._
import kiv.util.primitive._

trait SpecsFctDatasortdef{ self: Datasortdef =>

  def datasortdef_symcomments: List[(String, String)] =
    (latex(sorttype), latex(datasortcomment)) ::
    FlatMap((_: Constructordef).cdef_symcomments)(constructordeflist)

}
