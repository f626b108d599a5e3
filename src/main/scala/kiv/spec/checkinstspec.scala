package kiv.spec

import kiv.basic.Typeerror
import kiv.expr.{Op, TyCo, Xov}
import kiv.module.{Anexpr, Aproc}
import kiv.printer.prettyprint.lformat
import kiv.signature.Signature
import kiv.signature.globalsig.true_op
import kiv.util.primitive.mk_union
import checkrenactspec.{decls_ap_morphism, seqs_ap_morphism, sig_ap_morphism}

/** Checks and construction of instantiated specifications. */
object checkinstspec {

  /**
   * Checks the mapping of the parameter pspec of gspec into the actual specification aspec and
   * extends it over the rest of the parameter: each map must be of a parameter symbol, give one
   * target of the right type for each type the symbol's type maps to, and map into aspec; a
   * parameter sort or operation that is not mapped is mapped to itself if aspec has it, a
   * variable to the variable of the same name and its mapped type; the other operations of gspec
   * whose types change are renamed to their new types. Gives the extended mapping and the error
   * messages.
   */
  def check_mapping_and_extend_domain(mapping: Mapping, pspec: Spec, gspec: Spec, aspec: Spec): (Mapping, List[String]) = {
    val psig = pspec.specsignature
    val asig = aspec.specsignature
    val pops = psig.oplist ::: psig.poplist
    val aops = asig.oplist ::: asig.poplist
    val sortmaps = mapping.symmaplist.collect { case sm: Sortmap => sm }
    def arity(sym: Any, n: Int, m: Int) =
      if (n == m) Nil else List(lformat("~A is mapped to ~A target(s), but its type maps to ~A type(s)", sym, n, m))
    val errs = mapping.symmaplist.flatMap {
      case Sortmap(so, types, _, _, _) =>
        (if (psig.sortlist.contains(so)) Nil else List(lformat("mapped sort ~A is not a sort of the parameter", so))) :::
          types.flatMap(_.sorts_of_type).filterNot(asig.sortlist.contains).map(s => lformat("sort ~A is not in the actual specification", s))
      case Opmap(op, eps, _) =>
        val types = op.typ.ap_mapping(sortmaps)
        (if (pops.contains(op)) Nil else List(lformat("mapped operation ~A is not an operation of the parameter", op))) :::
          arity(op, eps.length, types.length) ::: (if (eps.length != types.length) Nil else eps.zip(types).flatMap {
            case (Anexpr(e), ty) if e.typ != ty => List(lformat("operation ~A mapped to ~A of type ~A, not ~A", op, e, e.typ, ty))
            case _ => Nil
          })
      case Varmap(x, xs, _) =>
        val types = x.typ.ap_mapping(sortmaps)
        arity(x, xs.length, types.length) ::: (if (xs.length != types.length) Nil else xs.zip(types).collect {
          case (y, ty) if y.typ != ty => lformat("variable ~A mapped to ~A of type ~A, not ~A", x, y, y.typ, ty) })
      case _ => Nil
    }
    val mapped = mapping.symmaplist.collect { case Sortmap(so, _, _, _, _) => so case Opmap(op, _, _) => op case Varmap(x, _, _) => x }
    val sortext = psig.sortlist.filterNot(s => mapped.contains(s) || kiv.signature.globalsig.predef_sorts.contains(s)).map(s =>
      if (asig.sortlist.contains(s)) Right(Sortmap(s, List(s), true_op, true_op, ""): Symmap)
      else Left(lformat("sort ~A of the parameter is not mapped", s)))
    val extsortmaps = sortmaps ::: sortext.collect { case Right(sm: Sortmap) => sm }
    val opext = pops.collect { case op: Op if !mapped.contains(op) && !kiv.signature.globalsig.is_predef_op(op) =>
      op.typ.ap_mapping(extsortmaps) match {
        case List(ty) if aops.exists(a => a.opsym == op.opsym && a.typ == ty) =>
          Right(Opmap(op, List(Anexpr(aops.find(a => a.opsym == op.opsym && a.typ == ty).get.toInstOp)), ""): Symmap)
        case _ => Left(lformat("operation ~A of the parameter is not mapped", op))
      }
    }
    val varext = psig.varlist.filterNot(mapped.contains).map(x =>
      Right(Varmap(x, x.typ.ap_mapping(extsortmaps).zipWithIndex.map { case (ty, i) =>
        Xov(if (i == 0) x.xovsym else Symbol(x.xovsym.name + i), ty, x.flexiblep) }, ""): Symmap))
    val ext = sortext ::: opext ::: varext
    // the other operations of gspec whose types change are renamed to their new types
    val gsig = gspec.specsignature.rawsignature_difference(psig)
    val sortmo = Morphism(extsortmaps.collect { case Sortmap(so, List(ty), _, _, c) => Sortren(so, ty, c) } ::: mapping.symrenlist)
    val opren = checkrenactspec.optype_renamings(gsig.oplist ::: gsig.poplist, sortmo)
    (mappingconstrs.mkmapping(mapping.symmaplist ::: ext.collect { case Right(m) => m }, mapping.symrenlist ::: opren),
      errs ::: ext.collect { case Left(e) => e })
  }

  /**
   * The mapping as a morphism, which the axioms and declarations are renamed by: each sort must
   * map to one type (without restriction and equality), each operation to one operation, each
   * variable to one variable; extended renamings have no morphism.
   */
  def mapping_morphism(mapping: Mapping): Morphism = {
    def refuse(m: Any) = throw Typeerror(List(
      lformat("~A cannot rename the axioms: only maps to one sort, operation, variable or procedure can", m),
      "type error in mkinstantiatedspec"))
    Morphism(mapping.symmaplist.map {
      case m@Sortmap(so, List(ty), restr, eq, c) => if (restr == true_op && eq == true_op) Sortren(so, ty, c) else refuse(m)
      case m@Opmap(op, List(Anexpr(e)), c) => if (e.opp) Opren(op, e.rawop, c) else refuse(m)
      case Opmap(op, List(Aproc(p)), _) => refuse(op)
      case Varmap(x, List(y), c) => Varren(x, y, c)
      case Procmap(p, q, c) => Procren(p, q, c)
      case m => refuse(m)
    } ::: mapping.symrenlist.map(r => if (r.extoprenp || r.extvarrenp) refuse(r) else r))
  }

  /**
   * The specification gspec (with the parameter specifications paramspecs, or as a whole if there
   * are none) instantiated with the actual specifications by the mapping. The rest of gspec is
   * renamed and joined with the actual specifications; the renamed parameter axioms that are no
   * axioms of the actual specifications are its export conditions.
   */
  def mkinstantiatedspec(paramspecs: List[Spec], gspec: Spec, actualspecs: List[Spec], mapping: Mapping, speccomment: String): Spec = {
    val pspec = if (paramspecs.isEmpty) gspec else generate.mkunionspec(paramspecs, "")
    val aspec = if (actualspecs.length == 1) actualspecs.head else generate.mkunionspec(actualspecs, "")
    val mo = mapping_morphism(mapping)
    val exportconds = seqs_ap_morphism(pspec.specaxioms, mo).filterNot(aspec.specaxioms.contains)
    Instantiatedspec(paramspecs, gspec, actualspecs, mapping, speccomment,
      aspec.specparamsignature, aspec.specparamaxioms, aspec.specparamdecls,
      Nil, Nil, Nil, Nil, exportconds, Nil, Nil,
      aspec.specsignature.signature_union(sig_ap_morphism(gspec.specsignature.rawsignature_difference(pspec.specsignature), mo))
        .signature_union(Signature(Nil, Nil, Nil, mapping.symmaplist.flatMap { case Varmap(_, ys, _) => ys case _ => Nil }, Nil)),
      mk_union(List(aspec.specaxioms, seqs_ap_morphism(gspec.specaxioms.filterNot(pspec.specaxioms.contains), mo))),
      mk_union(List(aspec.specdecls, decls_ap_morphism(gspec.specdecls.filterNot(pspec.specdecls.contains), mo))))
  }
}
