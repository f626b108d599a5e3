package kiv.java

import kiv.expr.{Expr, NumOp, Xov}
import kiv.expr.variables.get_new_vars_if_needed
import kiv.instantiation.Substlist
import kiv.prog.Prog
import kiv.simplifier.Csimprule
import kiv.util.primitive.detunion

/** Finding substitutions in Java units. */
object findsubstitutions {
  /**
   * The Java-unit counterpart of Prog.do_match_prog: two units with the same type declarations
   * whose statements are equal once both stores are renamed to one fresh variable match; nothing is
   * substituted, and the formulas after them come back with the stores so renamed. Fails otherwise.
   */
  def do_match_javaunit(vars: List[Xov], substprog: Prog, cmpprog: Prog, psubstdia: Expr, pcmpdia: Expr, xvars: List[Xov],
                        afcts: List[(NumOp, Csimprule)], cfcts: List[(NumOp, Csimprule)]): (Substlist, Expr, Expr, List[Xov]) = {
    val (sx, cx) = (substprog.jkxov, cmpprog.jkxov)
    val nx = get_new_vars_if_needed(List(sx), detunion(xvars, detunion(vars, detunion(pcmpdia.variables, psubstdia.variables))))
    if (sx.typ != cx.typ || substprog.jktypedeclarations != cmpprog.jktypedeclarations ||
        substprog.jkstatement.replace_jstm(List(sx), nx) != cmpprog.jkstatement.replace_jstm(List(cx), nx)) fail
    (Substlist(Nil, Nil), psubstdia.fma.replace(List(sx), nx, false), pcmpdia.fma.replace(List(cx), nx, false), nx ::: xvars)
  }
}
