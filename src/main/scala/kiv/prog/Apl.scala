package kiv.prog

import kiv.expr.{Expr, Xov}

/** The actual parameters of a call: value, var (reference) and out parameters. */
case class Apl(avalueparams: List[Expr], avarparams: List[Expr], aoutparams: List[Expr]) {
  def free: List[Xov] = (avalueparams ::: avarparams ::: aoutparams).flatMap(_.free).distinct
  def variables: List[Xov] = (avalueparams ::: avarparams ::: aoutparams).flatMap(_.variables).distinct
  override def toString: String =
    avalueparams.mkString("(", ", ", "; ") + avarparams.mkString(", ") +
      (if (aoutparams.isEmpty) "" else aoutparams.mkString("; ", ", ", "")) + ")"
}
