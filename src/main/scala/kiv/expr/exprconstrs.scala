package kiv.expr

import kiv.prog.Prog

/** Constructors of expressions. */
object exprconstrs {
  def mkap(f: Expr, args: List[Expr]): Expr = Ap(f, args)
  /** The application of the operation f (instantiated as declared) to args. */
  object OpAp {
    def apply(f: Op, args: List[Expr]): Expr = Ap(f.toInstOp, args)
  }
  def mkdia(p: Prog, fma: Expr): Expr = Dia(p, fma)
  def mknumint(n: Int, typ: Type): NumOp = new Numint(n, typ)
  def mknumstring(s: String, typ: Type): NumOp = new Numstring(s, typ)
}
