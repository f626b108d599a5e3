package kiv.expr

import kiv.signature.globalsig._

/** Constructors and extractors of equations, if-then-else and the connectives. */
object FormulaPattern {

  /** The occurrence of a predefined operation whose only type variable stands for ty. */
  private def inst1(rop: Op, ty: Type): InstOp = { val tvs = rop.typ.tyovs_of_type; InstOp(rop, (tvs, tvs.map(_ => ty))) }

  private def args_of(rop: Op, e: Expr): Option[List[Expr]] = if (e.ap_of_rop(rop)) Some(e.termlist) else None

  object Eq {
    def apply(t1: Expr, t2: Expr): Expr = Ap(inst1(eq_rop, t1.typ), List(t1, t2))
    def unapply(e: Expr): Option[(Expr, Expr)] = args_of(eq_rop, e).map(l => (l.head, l(1)))
  }
  object Neg {
    def apply(f: Expr): Expr = Ap(not_op, List(f))
    def unapply(e: Expr): Option[Expr] = args_of(not_rop, e).map(_.head)
  }
  object Con {
    def apply(f1: Expr, f2: Expr): Expr = Ap(and_op, List(f1, f2))
    def unapply(e: Expr): Option[(Expr, Expr)] = args_of(and_rop, e).map(l => (l.head, l(1)))
  }
  object Dis {
    def apply(f1: Expr, f2: Expr): Expr = Ap(or_op, List(f1, f2))
    def unapply(e: Expr): Option[(Expr, Expr)] = args_of(or_rop, e).map(l => (l.head, l(1)))
  }
  object Imp {
    def apply(f1: Expr, f2: Expr): Expr = Ap(imp_op, List(f1, f2))
    def unapply(e: Expr): Option[(Expr, Expr)] = args_of(imp_rop, e).map(l => (l.head, l(1)))
  }
  object Equiv {
    def apply(f1: Expr, f2: Expr): Expr = Ap(equiv_op, List(f1, f2))
    def unapply(e: Expr): Option[(Expr, Expr)] = args_of(equiv_rop, e).map(l => (l.head, l(1)))
  }
  /** if c then t else e, a term or (with formulas t and e) a formula. */
  object Ite {
    def apply(c: Expr, t: Expr, e: Expr): Expr = Ap(inst1(ite_rop, t.typ), List(c, t, e))
    def unapply(e: Expr): Option[(Expr, Expr, Expr)] = args_of(ite_rop, e).map(l => (l.head, l(1), l(2)))
  }
}
