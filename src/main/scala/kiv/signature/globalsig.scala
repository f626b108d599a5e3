package kiv.signature

import kiv.expr._

/**
 * The predefined signature: the sorts bool, nat, int, char and string, the bool constants and
 * connectives, equality and if-then-else (both polymorphic in the type variable a), the bool
 * variables, and the current signature (see defnewsig.setcurrentsig).
 */
object globalsig {

  def mkfuntype(argtypes: List[Type], restype: Type): Type = Funtype(argtypes, restype)

  // ---- sorts
  val bool_sort: TyCo = TyCo(Symbol("bool"))
  val nat_sort: TyCo = TyCo(Symbol("nat"))
  val int_sort: TyCo = TyCo(Symbol("int"))
  val char_sort: TyCo = TyCo(Symbol("char"))
  val string_sort: TyCo = TyCo(Symbol("string"))
  val predef_sorts: List[TyCo] = List(bool_sort, nat_sort, int_sort, char_sort, string_sort)

  val bool_type: Type = bool_sort
  val nat_type: Type = nat_sort
  val int_type: Type = int_sort
  val char_type: Type = char_sort
  val string_type: Type = string_sort
  /** The type variable of the polymorphic predefined operations. */
  val a_type: Type = Tyov(Symbol("a"))

  // ---- raw operations
  val true_rop: Op = new Op(Symbol("true"), bool_type)
  val false_rop: Op = new Op(Symbol("false"), bool_type)
  val not_rop: Op = new Op(Symbol("¬"), mkfuntype(List(bool_type), bool_type), 0, Prefix)
  val and_rop: Op = new Op(Symbol("∧"), mkfuntype(List(bool_type, bool_type), bool_type), 4, Infix)
  val or_rop: Op = new Op(Symbol("∨"), mkfuntype(List(bool_type, bool_type), bool_type), 3, Infix)
  val imp_rop: Op = new Op(Symbol("→"), mkfuntype(List(bool_type, bool_type), bool_type), 2, Infix)
  val equiv_rop: Op = new Op(Symbol("↔"), mkfuntype(List(bool_type, bool_type), bool_type), 1, Infix)
  val eq_rop: Op = new Op(Symbol("="), mkfuntype(List(a_type, a_type), bool_type), 5, Infix)
  val ite_rop: Op = new Op(Symbol("⊃"), mkfuntype(List(bool_type, a_type, a_type), a_type))
  /** tl_dnf(b, b0, b1) ↔ b ∧ (b0 ∧ b1), used by the temporal logic normal forms. */
  val tl_dnf_rop: Op = new Op(Symbol("tl_dnf"), mkfuntype(List(bool_type, bool_type, bool_type), bool_type))
  /** tl_cnf(b, b0, b1) ↔ b ∨ (b0 ∨ b1). */
  val tl_cnf_rop: Op = new Op(Symbol("tl_cnf"), mkfuntype(List(bool_type, bool_type, bool_type), bool_type))

  /** The connectives, equality and if-then-else. */
  val logical_rops: List[Op] = List(not_rop, and_rop, or_rop, imp_rop, equiv_rop, eq_rop, ite_rop)
  val bool_rops: List[Op] = List(true_rop, false_rop, not_rop, and_rop, or_rop, imp_rop, equiv_rop, tl_dnf_rop, tl_cnf_rop)
  val predef_ops: List[Op] = bool_rops ::: List(eq_rop, ite_rop)

  /** A predefined operation (which may not be renamed or mapped); numerals count as predefined. */
  def is_predef_op(op: NumOp): Boolean = op.numeralp || predef_ops.contains(op)

  // ---- their occurrences
  val true_op: Expr = true_rop.toInstOp
  val false_op: Expr = false_rop.toInstOp
  val not_op: Expr = not_rop.toInstOp
  val and_op: Expr = and_rop.toInstOp
  val or_op: Expr = or_rop.toInstOp
  val imp_op: Expr = imp_rop.toInstOp
  val equiv_op: Expr = equiv_rop.toInstOp
  val tl_dnf_op: Expr = tl_dnf_rop.toInstOp
  val tl_cnf_op: Expr = tl_cnf_rop.toInstOp

  // ---- variables
  val bool_var: Xov = Xov(Symbol("b"), bool_type)
  val bool_var0: Xov = Xov(Symbol("b0"), bool_type)
  val bool_var1: Xov = Xov(Symbol("b1"), bool_type)
  val flexbool_var: Xov = Xov(Symbol("B"), bool_type, true)
  val predef_vars: List[Xov] = List(bool_var, bool_var0, bool_var1, flexbool_var)

  /** The predefined signature: the predefined sorts, operations and variables. */
  def predef_signature: Signature = Signature(predef_sorts, predef_ops, Nil, predef_vars, Nil)

  // ---- the current signature
  @volatile private[signature] var cursig: Currentsig = predef_signature.toCurrentsig

  def readcurrentsig: Currentsig = cursig

  /** All entries of the current signature (operations, variables, procedures) named sym. */
  def all_sig_entries(sym: Symbol): List[Sigentry] = cursig.entries(sym)

  // ---- the metavariables of the rule patterns (equal to those kiv.parser.Parse.parse_patexpr builds)
  val envmv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("Env"))
  val phimv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("phi"))
  val psimv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("psi"))
  val chimv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("chi"))
  val phi0mv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("phi0"))
  val taumv: kiv.mvmatch.PatExpr = kiv.mvmatch.Exprmv(Symbol("tau"))
  val vlmv: kiv.mvmatch.Vlmv = kiv.mvmatch.Vlmv(Symbol("vl"))
  val vl1mv: kiv.mvmatch.Vlmv = kiv.mvmatch.Vlmv(Symbol("vl1"))
  val alphamv: kiv.mvmatch.PatProg = kiv.mvmatch.Progmv(Symbol("alpha"))
  /** Matches only parallel assignments. */
  val parasgmv: kiv.mvmatch.PatProg = kiv.mvmatch.Parasgmv(Symbol("parasg"))
}
