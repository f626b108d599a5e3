package kiv.spec

import kiv.basic.Typeerror
import kiv.expr.{NumOp, Op, Xov}
import kiv.prog.{Anydeclaration, Procdecl}
import kiv.proof.Seq
import kiv.printer.prettyprint.lformat
import kiv.signature.Signature
import kiv.util.primitive.mk_union

/** Checks and construction of renamed and actualized specifications. */
object checkrenactspec {

  def op_ap_morphism(op: NumOp, mo: Morphism): NumOp = op match { case o: Op => o.ap_morphism_op(mo) case n => n }

  /** The signature with its entries renamed by the morphism (a sort renamed to a function type drops out). */
  def sig_ap_morphism(sig: Signature, mo: Morphism): Signature =
    Signature(sig.sortlist.map(_.ap_morphism(mo)).collect { case t if t.sortp() => t.toSort }.distinct,
      sig.oplist.map(op_ap_morphism(_, mo)).distinct,
      sig.proclist.map(_.ap_morphism(mo)).distinct,
      sig.varlist.map(_.ap_morphism_xov(mo)).distinct, sig.poplist.map(op_ap_morphism(_, mo)).distinct)

  def seqs_ap_morphism(seqs: List[Seq], mo: Morphism): List[Seq] =
    seqs.map(seq => Seq(seq.ant.map(_.ap_morphism(mo)), seq.suc.map(_.ap_morphism(mo)))).distinct

  def decls_ap_morphism(decls: List[Anydeclaration], mo: Morphism): List[Anydeclaration] =
    decls.map { case d: Procdecl => d.ap_morphism(mo): Anydeclaration case d => d }

  /** The renamings of the operations of ops that mo does not rename but whose types it changes. */
  def optype_renamings(ops: List[NumOp], mo: Morphism): List[Symren] = {
    val renops = mo.symrenlist.collect { case Opren(op, _, _, _) => op case Extopren(_, op, _) => op }
    ops.collect { case op: Op if !renops.contains(op) && (op.ap_morphism_op(mo) ne op) => Opren(op, op.ap_morphism_op(mo), "") }
  }

  /**
   * Checks the morphism mo (with the renamings knownrens of an earlier pass) on the signature sig
   * and extends it by the renamings of the operations and variables whose types change: each
   * renamed symbol must be in sig, the renamed variables must not clash with the variables actvars
   * of the actual specifications, and the renamed signature must have no conflicts (a symbol
   * naming entries of different kinds, operations that cannot be overloaded). Gives the extended
   * morphism and the error messages.
   */
  def check_morphism_and_extend_domain(mo: Morphism, sig: Signature, knownrens: List[Symren], actvars: List[Xov]): (Morphism, List[String]) = {
    val ops = sig.oplist ::: sig.poplist
    def notin(sym: Any) = List(lformat("renamed symbol ~A is not in the signature", sym))
    val errs1 = mo.symrenlist.flatMap {
      case Sortren(so, _, _, _) => if (sig.sortlist.contains(so)) Nil else notin(so)
      case Opren(op, _, _, _) => if (ops.contains(op)) Nil else notin(op)
      case Extopren(_, op, _) => if (ops.contains(op)) Nil else notin(op)
      case Varren(x, _, _) => if (sig.varlist.contains(x)) Nil else notin(x)
      case Extvarren(_, x, _) => if (sig.varlist.contains(x)) Nil else notin(x)
      case Procren(p, _, _, _) => if (sig.proclist.contains(p)) Nil else notin(p)
    }
    val mo1 = Morphism((knownrens ::: mo.symrenlist).distinct)
    val renvars = mo1.symrenlist.collect { case Varren(x, _, _) => x case Extvarren(_, x, _) => x }
    val ext = optype_renamings(ops, mo1) :::
      sig.varlist.collect { case x if !renvars.contains(x) && (x.ap_morphism_xov(mo1) ne x) => Varren(x, x.ap_morphism_xov(mo1), ""): Symren }
    val extmo = Morphism(mo1.symrenlist ::: ext)
    val rensig = sig_ap_morphism(sig, extmo)
    val errs2 = rensig.varlist.flatMap(x => actvars.filter(a => a.xovsym == x.xovsym && a.typ != x.typ).map(a =>
      lformat("variable ~A : ~A clashes with the variable ~A : ~A of the actual specifications", x, x.typ, a, a.typ)))
    val (_, (syms, symops)) = rensig.signature_confls(true)
    val errs3 = syms.map(sym => lformat("symbol ~A names entries of different kinds after the renaming", sym.name)) :::
      symops.map { case (sym, _) => lformat("operations ~A cannot be overloaded after the renaming", sym.name) }
    (extmo, errs1 ::: errs2 ::: errs3)
  }

  /** The specification spec renamed by the morphism mo. */
  def mkrenamedspec(spec: Spec, mo: Morphism, speccomment: String): Spec =
    Renamedspec(spec, mo, speccomment,
      sig_ap_morphism(spec.specparamsignature, mo), seqs_ap_morphism(spec.specparamaxioms, mo),
      decls_ap_morphism(spec.specparamdecls, mo),
      sig_ap_morphism(spec.specsignature, mo), seqs_ap_morphism(spec.specaxioms, mo), decls_ap_morphism(spec.specdecls, mo))

  /**
   * The generic specification pspec actualized with the actual specifications by the morphism
   * mo, which must map the sorts and operations of the parameter into them. The parameter axioms
   * are not taken over; the rest of pspec is renamed and joined with the actual specifications.
   */
  def mkactualizedspec(pspec: Spec, actualspecs: List[Spec], mo: Morphism, speccomment: String): Spec = {
    val actsig = generate.union_signatures(actualspecs.map(_.specsignature))
    val paramsig = sig_ap_morphism(pspec.specparamsignature, mo).remove_kept_signature
    val missing = paramsig.sortlist.filterNot(actsig.sortlist.contains) ::: (paramsig.oplist ::: paramsig.poplist).filterNot(
      op => actsig.oplist.contains(op) || actsig.poplist.contains(op))
    if (missing.nonEmpty)
      throw Typeerror(List(lformat("the parameter is not mapped into the actual specifications: ~A not there", missing.mkString(", ")),
        "type error in mkactualizedspec"))
    Actualizedspec(pspec, actualspecs, mo, speccomment,
      generate.union_signatures(actualspecs.map(_.specparamsignature)), mk_union(actualspecs.map(_.specparamaxioms)),
      mk_union(actualspecs.map(_.specparamdecls)),
      actsig.signature_union(sig_ap_morphism(pspec.specsignature, mo)),
      mk_union(actualspecs.map(_.specaxioms) :+ seqs_ap_morphism(pspec.specaxioms.filterNot(pspec.specparamaxioms.contains), mo)),
      mk_union(actualspecs.map(_.specdecls) :+ decls_ap_morphism(pspec.specdecls.filterNot(pspec.specparamdecls.contains), mo)))
  }
}
