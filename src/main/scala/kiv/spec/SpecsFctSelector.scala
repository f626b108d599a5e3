/*
 * Pairs a selector function's latex form with its comment's latex form.
 */
package kiv.spec

import kiv.latex.latexsym._

trait SpecsFctSelector{ self: Selector =>

  def sel_symcomment: (String, String) = (latex(selectorfct), latex(selectorcomment))
  
}
