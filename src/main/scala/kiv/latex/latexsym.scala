package kiv.latex

import kiv.printer.prettyprint.pp

/**
 * The LaTeX form of symbols and comments: the characters that LaTeX treats specially are
 * escaped, and the mathematical signs of the project's symbols become LaTeX math commands.
 */
object latexsym {

  private val signs: Map[Char, String] = Map(
    '→' -> "$\\rightarrow$", '↔' -> "$\\leftrightarrow$", '×' -> "$\\times$", '∧' -> "$\\wedge$",
    '∨' -> "$\\vee$", '¬' -> "$\\neg$", '≤' -> "$\\leq$", '≥' -> "$\\geq$", '≠' -> "$\\neq$",
    '⊃' -> "$\\supset$", '∀' -> "$\\forall$", '∃' -> "$\\exists$", '⊢' -> "$\\vdash$",
    '\\' -> "\\textbackslash{}", '~' -> "\\textasciitilde{}", '^' -> "\\textasciicircum{}",
    '<' -> "$<$", '>' -> "$>$", '|' -> "$|$")
  private val escaped = "#$%&_{}"

  /** A text with the special characters escaped. */
  def latex_string(s: String): String =
    s.flatMap(c => signs.getOrElse(c, if (escaped.indexOf(c) >= 0) "\\" + c else c.toString))

  /** The LaTeX form of a symbol (operation, variable, sort, procedure) or of a comment. */
  def latex(x: Any): String = latex_string(pp(x))
}
