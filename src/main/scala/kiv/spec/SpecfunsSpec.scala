/*
 * Derives per-specification lists from the structure of a Spec: the size, lessprd and variable
 * lists of data specs, the Gen lists, the signature, genericity, free selectors and specnoethpreds
 * operations. The data-list accessors take fsts of comment-paired lists and throw Typeerror on
 * spec kinds that lack them. freeselectors, specgens and specnoethpreds each match on the concrete
 * Spec subclass and recurse into the sub-specifications it holds. A renamed, actualized or
 * instantiated spec pushes its inner spec's result through a morphism before combining it with the
 * rest. specgens repeats the free Gen that genlist builds from datasort definitions.
 */
package kiv.spec

import kiv.basic._
import kiv.expr._
import kiv.prog.Prog
import kiv.signature._
import kiv.util.primitive._
import kiv.util.destrfuns.destrunion
import kiv.util.basicfuns.fail

trait SpecfunsSpec {
  self: Spec =>

  /**
   * Only the three data-spec kinds tested here have a size list. Any other spec throws Typeerror
   * rather than returning an empty list, so callers must check the kind first. lessprdlist and
   * specvarlist use the same guard.
   */
  def sizefctlist: List[Op] =
    if (basicdataspecp || gendataspecp || complexspecp) fsts(sizefctcommentlist)
    else throw Typeerror(List("sizefctlist undefined on non-dataspecs"))

  def lessprdlist: List[Op] =
    if (basicdataspecp || gendataspecp || complexspecp) fsts(lessprdcommentlist)
    else throw Typeerror(List("lessprdlist undefined on non-dataspecs"))

  def specvarlist: List[Xov] =
    if (basicdataspecp || gendataspecp || complexspecp) fsts(varcommentlist)
    else throw Typeerror(List("specvarlist undefined on non-dataspecs"))

  /**
   * Generator-based specs return their stored cgenlist gens. Data specs with at least one datasort
   * definition get a single Gen over all their sorts. Constructors without selectors go into the
   * second list, constructors with selectors go into the third, and the flag is true. Example: nil
   * with no selectors and cons with two selectors give Gen([list], [nil], [cons], true). Data
   * specs with no datasort definitions, and every other kind, get an empty list.
   */
  def genlist: List[Gen] =
    if (basicspecp || enrichedspecp || genspecp) cgenlist.map(_.gen)
    else if ((basicdataspecp || gendataspecp) && !datasortdeflist.isEmpty)
      List(Gen(datasortdeflist.map(_.sorttype), 
               FlatMap((datasortdef: Datasortdef) =>
                 FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List(cdef.constructorop) else List(),
                   datasortdef.constructordeflist), datasortdeflist), 
               FlatMap((datasortdef: Datasortdef) => 
                 FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List() else List(cdef.constructorop.asInstanceOf[Op]),
                   datasortdef.constructordeflist), datasortdeflist),
               true))
    else if (complexspecp && !datasortdeflist.isEmpty) 
      // Builds the same Gen from the Complexspec's own datasort definitions and places it before
      // its cgenlist gens.
      List(Gen(datasortdeflist.map(_.sorttype), 
               FlatMap((datasortdef: Datasortdef) =>
                 FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List(cdef.constructorop) else List(),
                   datasortdef.constructordeflist), datasortdeflist), 
               FlatMap((datasortdef: Datasortdef) => 
                 FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List() else List(cdef.constructorop.asInstanceOf[Op]),
                   datasortdef.constructordeflist), datasortdeflist),
               true)) ::: cgenlist.map(_.gen)
    else List()

  /**
   * Rulespec builds a Signature from its rule operations and variables, with the other three lists
   * empty. The listed kinds convert csignature, and a spec matching none of the predicates throws
   * Typeerror.
   */
  def signature: Signature = 
    if (basicspecp || enrichedspecp || genspecp || asmspecp || dataasmspecp || complexspecp) csignature.csigtosig
    else if (rulespecp) Signature(List(), fsts(ruleopcommentlist), List(), fsts(varcommentlist), List())
    else throw Typeerror(List("selector signature undefined on this spec"))

  /**
   * A basic spec is never generic and a gen spec always is. Every other kind is generic exactly
   * when specparamsorts is non-empty.
   */
  def generic: Boolean =
    if (basicspecp) false
    else if (genspecp) true
    else !specparamsorts.isEmpty

  /**
   * Renamed, actualized and instantiated specs rewrite inner selectors through their morphism or
   * mapping, so results use this spec's names. ASM and reduction kinds just forward to the specs
   * they hold. The match has no default case, so a Spec subclass not listed raises MatchError.
   */
  def freeselectors: List[Op] =
    self match {
      case _: Basicspec => List()
      case spec: Genspec =>
        detnunionmap((s: Spec) => s.freeselectors, spec.usedspeclist)
      case spec: Enrichedspec =>
        detnunionmap((s: Spec) => s.freeselectors, spec.speclist)
      case spec: Actualizedspec =>
        // The actual specs' selectors are combined with the parameterized spec's selectors mapped
        // through the morphism.
        destrunion(detnunionmap((s: Spec) => s.freeselectors, spec.actualspeclist),
          spec.parameterizedspec.freeselectors.map(_.ap_morphism_op(spec.morphism)))
      case spec: Renamedspec =>
        spec.renspec.freeselectors.map(_.ap_morphism_op(spec.morphism))
      case spec: Gendataspec =>
        val Gendataspec(pspec, usedspecs, datasortdefs, _, _, _, _, _, _, _, _, _, _, _) = spec
        // Selectors of the parameter spec, then of the used specs, then of each datasort's
        // constructors are combined in that order.
        destrunion(destrunion(pspec.freeselectors, detnunionmap((s: Spec) => s.freeselectors, usedspecs)),
          detnunionmap((d: Datasortdef) => d.freeselectors_alldatasortdef, datasortdefs))
      case spec: Basicdataspec =>
        destrunion(detnunionmap((s: Spec) => s.freeselectors, spec.usedspeclist),
          detnunionmap((d: Datasortdef) => d.freeselectors_alldatasortdef, spec.datasortdeflist))
      case spec: Instantiatedspec =>
        val Instantiatedspec(paramspeclist, pspec, actualspeclist, mapping, _, _, _, _, _, _, _, _, _, _, _, _, _, _) = spec
        // Without parameter specs, only the actual specs contribute.
        destrunion(detnunionmap((s: Spec) => s.freeselectors, actualspeclist),
          if (paramspeclist.isEmpty) List() else {
            // Only the parameterized spec's own selectors are mapped, the ones not from a
            // parameter spec. The lambda's parameter type shows that ap_hmap_op yields a pair of
            // Option[Prog] and expressions. A selector mapped to a program contributes nothing.
            val prog_ops_li = detdifference(pspec.freeselectors,
              detnunionmap((s: Spec) => s.freeselectors, paramspeclist))
              .map(_.ap_hmap_op(mapping.toHashMap))
            // keep the selectors that the mapping sends to plain operations of the same type
            FlatMapCopy((prog_ops: (Option[Prog], List[Expr])) =>
              if (prog_ops._1.isEmpty) mapremove((x: Expr) =>
                if (x.opp && x.rawop.typ == x.typ) x.rawop
                else throw fail, prog_ops._2) else List(), prog_ops_li)
        })
      case spec: ASMspec =>
        detnunionmap((s: Spec) => s.freeselectors, spec.speclist)
      case spec: DataASMSpec3 =>
        detnunionmap((s: Spec) => s.freeselectors, spec.speclist)
      case _: DataASMRefinementSpec =>
        // This case binds no name, so speclist is read through self.
        detnunionmap((s: Spec) => s.freeselectors, speclist)
      case spec: DataASMReductionSpec =>
        spec.dataasm.freeselectors
      case spec: ReducedDataASMSpec =>
        spec.reduceddataasm.freeselectors
      case rules: Rulespec =>
         detnunionmap((s: Spec) => s.freeselectors, rules.speclist)
      // Parameter specs, the first components of extintusedspeclist and the own datasort
      // definitions all contribute.
      case spec: Complexspec =>
        destrunion(destrunion(detnunionmap((s: Spec) => s.freeselectors, spec.parameterspeclist),
          detnunionmap((s: Spec) => s.freeselectors, fsts(spec.extintusedspeclist))),
          detnunionmap((d: Datasortdef) => d.freeselectors_alldatasortdef, spec.datasortdeflist))
    }

  /**
   * For an applied parameterized spec, its gens are moved through the morphism. Any moved gen that
   * is_weaker_gen than some actual gen is dropped, since that actual gen already covers its sorts
   * and constructors. The remaining gens are placed before the actual gens. An unlisted subclass
   * raises MatchError, as in freeselectors.
   */
  def specgens: List[Gen] =
    self match {
      case _: Basicspec => genlist
      case spec: Genspec =>
        // Starts from the parameter spec's gens joined onto genlist, then folds in each used
        // spec's gens from left to right.
        spec.usedspeclist.foldLeft(detunion(genlist, spec.parameterspec.specgens))(
          (res, spec) => detunion(res, spec.specgens))
      case spec: Enrichedspec =>
        detunion(genlist, detunionmapequal((s: Spec) => s.specgens, spec.speclist))
      case spec: Actualizedspec =>
        val Actualizedspec(pspec, aspec, mo, _, _, _, _, _, _, _) = spec
        val agens_pspec = pspec.specgens.map(_.ap_morphism(mo))
        val gens_aspec = detunionmapequal((s: Spec) => s.specgens, aspec)
        // A moved gen survives only if is_weaker_gen is false against every gen of the actual
        // specs.
        agens_pspec.filterNot(agen_pspec => gens_aspec.exists(gen_aspec => agen_pspec.is_weaker_gen(gen_aspec))) ::: gens_aspec
      case spec: Renamedspec => spec.renspec.specgens.map(_.ap_morphism(spec.morphism))
      case spec: Gendataspec =>
        val Gendataspec(pspec, usedspecs, datasortdefs, _, _, _, _, _, _, _, _, _, _, _) = spec
        // Rebuilds the free Gen that genlist makes from the bound datasort definitions. It is
        // adjoined to the parameter spec's gens before the used specs are folded in.
        val gen = Gen(datasortdefs.map(_.sorttype),
          FlatMap((datasortdef: Datasortdef) =>
            FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List(cdef.constructorop) else List(),
              datasortdef.constructordeflist), datasortdefs),
          FlatMap((datasortdef: Datasortdef) =>
            FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List() else List(cdef.constructorop.asInstanceOf[Op]),
              datasortdef.constructordeflist), datasortdefs), true)
        usedspecs.foldLeft(adjoin(gen, pspec.specgens))((res, spec) => detunion(res, spec.specgens))
      case spec: Basicdataspec =>
        val Basicdataspec(usedspecs, datasortdecllist, _, _, _, _, _, _, _, _, _, _, _) = spec
        // Same construction over datasortdecllist, with the fold starting from the one-element
        // list holding this gen.
        val gen = Gen(datasortdecllist.map(_.sorttype),
          FlatMap((datasortdef: Datasortdef) =>
            FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List(cdef.constructorop) else List(),
              datasortdef.constructordeflist), datasortdecllist),
          FlatMap((datasortdef: Datasortdef) =>
            FlatMap((cdef: Constructordef) => if (cdef.selectorlist.isEmpty) List() else List(cdef.constructorop.asInstanceOf[Op]),
              datasortdef.constructordeflist), datasortdecllist), true)
        usedspecs.foldLeft(gen :: List[Gen]())((res, spec) => detunion(res, spec.specgens))
      case spec: Instantiatedspec =>
        val Instantiatedspec(paramspeclist, parameterizedspec, actualspeclist, mapping, _, _, _, _, _, _, _, _, _, _, _, _, _, _) = spec
        // With no parameter specs, only the actual specs' gens count. Otherwise, gens of the
        // parameterized spec not among the parameter specs' gens are renamed by a Morphism built
        // from mapping.symrenlist. They are then filtered against the actual gens as in the
        // Actualizedspec case.
        if (paramspeclist.isEmpty) detunionmapequal((s: Spec) => s.specgens, actualspeclist) else {
          val gens_gspec = parameterizedspec.specgens
          val gens_pspec = detunionmapequal((s: Spec) => s.specgens, paramspeclist)
          val gens_gpspec = detdifference(gens_gspec, gens_pspec)
          val mo = Morphism(mapping.symrenlist)
          val agens_gpspec = gens_gpspec.map(_.apply_extmorphism_gen(mo))
          val gens_aspec = detunionmapequal((s: Spec) => s.specgens, actualspeclist)
          agens_gpspec.filterNot(agen_pspec => gens_aspec.exists(gen_aspec => agen_pspec.is_weaker_gen(gen_aspec))) ::: gens_aspec
        }
      case spec: ASMspec =>
        detunionmapequal((s: Spec) => s.specgens, spec.speclist)
      case spec: DataASMSpec3 =>
        // Unlike ASMspec, this kind, like the refinement, rule and complex kinds, also includes
        // its own genlist.
        detunion(genlist, detunionmapequal((s: Spec) => s.specgens, spec.speclist))
      case _: DataASMRefinementSpec =>
        detunion(genlist, detunionmapequal((s: Spec) => s.specgens, speclist))
      case spec: DataASMReductionSpec =>
        spec.dataasm.specgens
      case spec: ReducedDataASMSpec =>
        spec.reduceddataasm.specgens
      case rules: Rulespec =>
        detunion(genlist, detunionmapequal((s: Spec) => s.specgens, rules.speclist))
      case spec: Complexspec =>
        detunion(genlist, detunionmapequal((s: Spec) => s.specgens, spec.parameterspeclist ::: fsts(spec.extintusedspeclist)))
    }

  /**
   * Data specs seed the fold with their lessprdlist, which is why lessprdlist must be defined on
   * those kinds. Other kinds combine their sub-specs' results, and a Basicspec contributes none.
   */
  def specnoethpreds: List[Op] =
    self match {
      case _: Basicspec => List()
      case spec: Genspec =>
        spec.usedspeclist.foldLeft(spec.parameterspec.specnoethpreds)(
          (res, spec) => detunion(res, spec.specnoethpreds))
      case spec: Enrichedspec =>
        spec.speclist.foldLeft(List(): List[Op])((res, spec) =>
          detunion(res, spec.specnoethpreds))
      case spec: Actualizedspec =>
        // The parameterized spec's operations are renamed by the morphism. The actual specs'
        // operations are folded in unchanged.
        val initpreds = spec.parameterizedspec.specnoethpreds.map(_.ap_morphism_op(spec.morphism))
        spec.actualspeclist.foldLeft(initpreds)((res, spec) =>
          detunion(res, spec.specnoethpreds))
      case spec: Renamedspec =>
        spec.renspec.specnoethpreds.map(_.ap_morphism_op(spec.morphism))
      case spec: Gendataspec =>
        spec.usedspeclist.foldLeft(detunion(lessprdlist, spec.parameterspec.specnoethpreds))(
          (res, spec) => detunion(res, spec.specnoethpreds))
      case spec: Complexspec =>
        (spec.parameterspeclist:::intusedspeclist).foldLeft(lessprdlist)(
          (res, spec) => detunion(res, spec.specnoethpreds))
      case spec: Basicdataspec =>
        spec.usedspeclist.foldLeft(lessprdlist)(
          (res, spec) => detunion(res, spec.specnoethpreds))
      case spec: Instantiatedspec =>
        val mo = Morphism(spec.mapping.symrenlist)
        // Operations from the parameter specs are removed before renaming, so only the
        // parameterized spec's own ones are mapped. The actual specs' operations are then added
        // unmapped.
        val initpreds = detdifference(spec.parameterizedspec.specnoethpreds,
          FlatMap((s: Spec) => s.specnoethpreds, parameterspeclist)).map(_.ap_morphism_op(mo))
        spec.actualspeclist.foldLeft(initpreds)((res, spec) => detunion(res, spec.specnoethpreds))
      case spec: ASMspec =>
        spec.speclist.foldLeft(List(): List[Op])((res, spec) =>
          detunion(res, spec.specnoethpreds))
      case spec: DataASMSpec3 =>
        spec.speclist.foldLeft(List(): List[Op])((res, spec) =>
          detunion(res, spec.specnoethpreds))
      case _: DataASMRefinementSpec =>
        speclist.foldLeft(List(): List[Op])((res, spec) => detunion(res, spec.specnoethpreds))
      case spec: DataASMReductionSpec =>
        // Reduction kinds forward to the spec they wrap.
        spec.dataasm.specnoethpreds
      case spec: ReducedDataASMSpec =>
        spec.reduceddataasm.specnoethpreds
      case rules: Rulespec =>
        rules.speclist.foldLeft(List(): List[Op])((res, spec) =>
          detunion(res, spec.specnoethpreds))
    }

}
