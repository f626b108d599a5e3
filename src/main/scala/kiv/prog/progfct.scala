package kiv.prog

import kiv.expr.{Box, Dia, Expr, Sdia}
import kiv.util.basicfuns.fail

/** Functions on programs and program formulas. */
object progfct {
  /** The program formula of the same kind (box, diamond, strong diamond) as template, with the program p and the formula phi. */
  def mkprogfma(template: Expr, p: Prog, phi: Expr): Expr =
    if (template.boxp) Box(p, phi) else if (template.diap) Dia(p, phi) else if (template.sdiap) Sdia(p, phi) else fail()
}
