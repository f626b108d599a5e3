/*
 * Builds latex symbol/comment pairs for a constructor: its own, each selector's, then its
 * predicate's if present.
 */
package kiv.spec

import kiv.latex.latexsym._

trait SpecsFctConstructordef{ self: Constructordef =>

  def cdef_symcomments: List[(String, String)] =
    (latex(constructorop), latex(constructorcomment)) ::
    ((selectorlist map ((x: Selector) => x.sel_symcomment)) ::: 
     (if (hasprd) List((latex(constructorprd), latex(constructorprdcomment))) else List()))

 
}
