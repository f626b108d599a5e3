/*
 * Turns the parser's pre-structures (symbol maps, renamings, mappings and morphisms) into checked
 * spec objects: symbol maps, renamings, mappings, and instantiated, renamed or actualized specs.
 * The methods depend on the parser signature held by Parse. Each top-level builder first sets or
 * resets that signature before any symbol is resolved, because lookups such as parser_sig_entries,
 * mkparsedxov and makeparsedop read it. Symbol maps are resolved first and renamings after them,
 * since a renamed operation's target type is computed from the sort maps. Failures are thrown as
 * Signatureerror or Typeerror, each carrying a list of messages.
 */
package kiv.spec

import kiv.basic.{Signatureerror, Typeerror}
import kiv.expr.{Op, Xov, Type, exprconstrs}
import kiv.expr.Expr.typvlichausblenden
import kiv.parser.{PreSort,PreSymmap, Presortmap, Preopvarprocmap, PreSymren, Presortren, Preopren, Preprocren,
  Prevarren, Preextopren, Preextvarren, Astring, Anint, Asym,
  SymOrStringOrInt, Parse, PreSpec, PreMorphism, PreMapping, PreTyCo}
import kiv.signature.globalsig
import kiv.util.primitive.{detunionmap, map2, detdifference}
import kiv.prog.AnyProc
import kiv.util.basicfuns.el2xl
import kiv.util.ScalaExtensions.ListExtensions
import checkinstspec.check_mapping_and_extend_domain
import mappingconstrs.{mksortmap, mkopmap, mkvarmap, mkprocmap, mkmapping}
import morphismconstrs.{mksortren, mkopren, mkextopren, mkvarren, mkextvarren, mkprocren}
import kiv.signature.Signature
import kiv.printer.prettyprint.lformat

/**
 * interface between parser and spec
 */

trait MakespecParserActions {
  // The self type supplies parser_sig_entries, mkparsedtyco, makeparsedop, pretypetotype and the
  // other lookups, all of which work on the current parser signature.
  this: Parse =>

  /**
   * Resolves one parsed map entry against the current parser signature and builds the matching
   * sort, variable, operation or procedure map.
   */
  def presymmaptosymmap (psymmap : PreSymmap) : Symmap = psymmap match {
    case Presortmap(sortsym, maptypelist, restrexpr, eqexpr, mapcomment) => {
      // The source sort must already be known to the parser as a type constructor of arity 0.
      if(!parsersortsymp(PreTyCo(sortsym, 0)))
        throw new Signatureerror(List("sort " + sortsym + " is not mapped."))
      else mksortmap(mkparsedtyco(sortsym, 0), maptypelist, restrexpr, eqexpr, mapcomment)
    }
    // Only a symbol can be the source of a map; a number or a string as source is rejected
    // outright.
    case Preopvarprocmap(numop, optionalpretype, mapexprorproclist, mapcomment) => numop match {
      case Anint(mapint) =>
        throw new Signatureerror(List(lformat("mapping number ~A currently not supported", mapint)))
      case Astring(mapstring) =>
        throw new Signatureerror(List(lformat("mapping string \\\"~A\\\" currently not supported", mapstring)))
      case Asym(thesym) => {
	val sigentries = parser_sig_entries(thesym)
	/**
	 * PreSort(Symbol("*t*")) marks that no type was written, and then every entry with that name
	 * is a candidate. When a type is given, only Op entries are kept.
	 */
	val opentries = if (optionalpretype==PreSort(Symbol("*t*"))) sigentries else sigentries.filter{case _ : Op => true case _ => false}
	val okentries =
	  if (optionalpretype==PreSort(Symbol("*t*")))
	    opentries
         else
          // With an explicit type, an entry survives only if its type, converted back to a
          // pretype, equals the written one.
          opentries.filter
            {case xov : Xov => xov.typ.typetopretype==optionalpretype
             case op : Op => op.typ.typetopretype==optionalpretype
             case _ => false}
	// Exactly one candidate is required. For example, a name with two overloaded operations and no
	// type leaves two entries and ends in the "overloaded symbol" error.
	if(okentries.length==1){
	  val sigentry = okentries.head
          sigentry match{
            case xov : Xov => {
              // A variable may only be mapped to a list of expressions that are all variables.
              if(!mapexprorproclist.forall(x => x.isexprp && x.expr.xovp))
                throw new Signatureerror(List(lformat("variable ~A not mapped to variable list", thesym)))
              else mkvarmap(xov, el2xl(mapexprorproclist.map(_.expr)), mapcomment)
            }
            case op : Op => mkopmap(op, mapexprorproclist, mapcomment)
            case proc : AnyProc => {
              // A procedure must be mapped to exactly one procedure.
              if(mapexprorproclist.length != 1 || !mapexprorproclist.head.isprocp)
                throw new Signatureerror(List(lformat("variable ~A mapped to non-procedure", thesym)))
	      else mkprocmap(proc, mapexprorproclist.head.proc, mapcomment)
	    }
            case _ => throw new Signatureerror(List(lformat("undefined symbol ~A mapped", thesym)))
          }
	}
	else if (sigentries.isEmpty) throw new Signatureerror(List(lformat("undefined symbol ~A mapped", thesym)))
        else if (opentries.isEmpty) throw new Signatureerror(List(lformat("type given for mapped symbol ~A (no operation)", thesym)))
	else if (okentries.isEmpty) throw new Signatureerror(List(lformat("mapped operation ~A not available with type ~A", thesym, optionalpretype)))
        else throw new Signatureerror(List(lformat("overloaded symbol ~A mapped", thesym)))
      }
    }
  }

  /* we get a list of sortmaps to compute the instance of the rensymbols */
  def presymren_symren (presymren : PreSymren, sortmapli : List[Sortmap]) : Symren = presymren match {
    case ps:Presortren => presortren_sortren(ps)
    case Preopren(op, renopsym, rencomment) => {
      // A numeric target needs type int, or type nat with a non-negative number. For example, 5
      // fits nat, -1 does not fit nat, and -1 fits int.
      val renop = if(renopsym.anintp) {
        val rennum = renopsym.theint
        val rentypeli = op.typ.ap_mapping(sortmapli)
        if (!(1==rentypeli.length))
          throw new Typeerror(List("unexpected typelist for number in preopren-opren", "dynamic type error in preopren-opren"))
        else if (!((rentypeli.head eq globalsig.nat_type) && (-1 < rennum)) && !(rentypeli.head eq globalsig.int_type))
          throw new Typeerror(List("unexpected type for number in preopren-opren", "dynamic type error in preopren-opren"))
        else exprconstrs.mknumint(rennum, rentypeli.head)
      }
      else if(renopsym.astringp) {
        // A string target is accepted only for the char or string type.
        val renstr = renopsym.thestring
        val rentypeli = op.typ.ap_mapping(sortmapli)
        if (!(1==rentypeli.length))
          throw new Typeerror(List("unexpected typelist for string in preopren-opren", "dynamic type error in preopren-opren"))
        else if ((rentypeli.head ne globalsig.char_type) && !(rentypeli.head eq globalsig.string_type))
          throw new Typeerror(List("unexpected type for string in preopren-opren", "dynamic type error in preopren-opren"))
        else exprconstrs.mknumstring(renstr, rentypeli.head)
      }
      else {
        // A symbol target becomes a parsed operation carrying the single mapped type.
        val rentypeli = op.typ.ap_mapping(sortmapli)
        if (!(1==rentypeli.length))
          throw new Typeerror(List("unexpected typelist in preopren-opren", "dynamic type error in preopren-opren"))
        else makeparsedop(renopsym.thesym, rentypeli.head)
      }
      mkopren(op, renop, rencomment)
    }
    case Preprocren(proc, renprocsym, rencomment) =>
      mkprocren(proc, mkparsedproc(renprocsym), rencomment)
    case Prevarren(vari, renvarsym, rencomment) =>
      mkvarren(vari, mkparsedxov(renvarsym), rencomment)
    // Extended renaming: the mapped type list must be as long as the target list, and each target
    // is paired with its type in order. Each pair is then checked like the single case; only the
    // first component of each target pair is used.
    case Preextopren(op, renopsympriolist, rencomment) => {
      val rentypeli = op.typ.ap_mapping(sortmapli)
      if (!(rentypeli.length == renopsympriolist.length))
        throw new Typeerror(List("unexpected length of typelist in in preextopren-extopren", "dynamic type error in preopren-opren"))
      else mkextopren(
        op,
        map2((renopsym : SymOrStringOrInt, rentype : Type) =>
          renopsym match {
            case Anint(theint) => if (!((rentype eq globalsig.nat_type) && (0 <= theint)) && !(rentype eq globalsig.int_type))
              throw new Typeerror(List("unexpected type for number in preextopren-extopren", "dynamic type error in preopren-opren"))
            else exprconstrs.mknumint(theint, rentype)
            case Astring(thestring) => if (!(rentype eq globalsig.char_type) && !(rentype eq globalsig.string_type))
              throw new Typeerror(List("unexpected type for string in preextopren-extopren", "dynamic type error in preopren-opren"))
            else exprconstrs.mknumstring(thestring, rentype)
            case Asym(_) => makeparsedop(renopsym.thesym, rentype)
          },
          renopsympriolist.map(_._1), rentypeli),
        rencomment)
    }
    // Each target variable symbol is resolved on its own through mkparsedxov.
    case Preextvarren(vari, renvarsymlist, rencomment) => {
      mkextvarren(vari, renvarsymlist.map(mkparsedxov(_)), rencomment)
    }
  }

  // The order of steps matters here. Symbol maps are parsed against obj's signature, then the
  // parser signature is switched to the actual specs before arities are checked and the renamings
  // are resolved.
  def premappingtomappingoverspecs (obj : Spec, pspec : Spec, actualspeclist : List[Spec], premapping : PreMapping) : Mapping = {
    setparserspecsig(obj)
    val maps = premapping.presymmaplist.map(presymmaptosymmap)
    val presymrenli = premapping.presymrenlist
    val sortmapli = maps.filterType[Sortmap]
    setparserspeclistsig(actualspeclist)
    // Arity errors are collected and thrown together, with a context message appended.
    val errmsgs = checkenrgendataspec.check_arities(sortmapli, presymrenli)
    if(!errmsgs.isEmpty)
      throw new Typeerror(errmsgs :+ "dynamic type error in premappingtomappingoverspecs")
    else {
      val genvars = obj.specvars
      val actvars = detunionmap((x : Spec) => x.specvars, actualspeclist)
      // The morphism is installed before the renamings are converted below, and that conversion
      // resolves the target names through the parser.
      install_extpremorphism(sortmapli, maps, PreMorphism(presymrenli), obj.specsorts, genvars, actvars)
      val sortrenli = presymrenli.filterType[Presortren].map(presortren_sortren)
      // Sort renamings are added as sort maps so that operation types involving renamed sorts can
      // still be mapped.
      val extsortmapli = sortmapli ::: sortrenli.map(_.sortrentosortmap)
      val rens = for(presymren <- presymrenli) yield presymren_symren(presymren, extsortmapli)
      mkmapping(maps, rens)
    }
  }

  // The parameter spec is obj itself when there are no parameter specs, and otherwise their union.
  // The actual spec is the only actual spec, or the union when there are several.
  def makeinstantiatedspec (obj : Spec, paramspeclist : List[Spec],
         actualspeclist : List[Spec], premapping : PreMapping, speccomment : String) : Spec = {
    val pspec = if(paramspeclist.isEmpty) obj else kiv.spec.generate.mkunionspec(paramspeclist, "")
    val mapping = premappingtomappingoverspecs(obj, pspec, actualspeclist, premapping)
    val aspec = if(actualspeclist.length == 1) actualspeclist.head else kiv.spec.generate.mkunionspec(actualspeclist, "")
    // The check returns the mapping extended to the rest of the domain, together with any errors;
    // only the extended mapping goes into the result.
    val (extmap, errmsgs) = check_mapping_and_extend_domain(mapping, pspec, obj, aspec)
    if(!errmsgs.isEmpty)
      throw new Typeerror(errmsgs :+ "type error in makeinstantiatedspec")
    else
      checkinstspec.mkinstantiatedspec(paramspeclist, obj, actualspeclist, extmap, speccomment)
  }

  // Renaming works in two phases. Partial-operation renamings are split off first, and the rest is
  // checked against the signature without partial ops. Then the renamed partial ops are added to
  // the signature, the morphism is extended, and it is checked again against the full signature
  // with the already-checked renamings passed in.
  def makerenamedspec (obj : Spec, premorphism : PreMorphism, speccomment : String) : Spec = {
    reset_parsersignature()
    val soli = premorphism.presymrenlist.filter(_.presortrenp).map(_.sort)
    // Only the sorts that are not renamed go into the fresh parser signature. For example, with
    // sorts nat and list and list renamed, only nat is added.
    val soli2 = detdifference(obj.specsorts, soli)
    addparsersig(Signature(soli2, Nil,Nil,Nil,Nil), false)

    val (prePOpRens, presymrens) = premorphism.presymrenlist.partition(_.prepartialoprenp)
    val premorphism0 = PreMorphism(presymrens)
    install_premorphism(premorphism0)
    val morphismNoPOps = premorphismtomorphism(premorphism0)
    val signopops = obj.specsignature.nopartialops_signature
    val actvars = Nil
    val (extmorph1, errmsgs1) = checkrenactspec.check_morphism_and_extend_domain(morphismNoPOps, signopops, Nil, actvars)
    if(!errmsgs1.isEmpty)
      throw new Typeerror(errmsgs1 :+ "dynamic type error in makeactualizedspec")
    else {
      // This uses extmorph1, so it must follow the first successful check.
      addRenamedPOpsToSignature(prePOpRens, extmorph1, actvars)
      val morphismWithPOps = extendMorphismWithPOps(morphismNoPOps, prePOpRens)
      val (extmorph, errmsgs) = checkrenactspec.check_morphism_and_extend_domain(morphismWithPOps, obj.specsignature, extmorph1.symrenlist, actvars)
      if(!errmsgs.isEmpty)
        throw new Typeerror(errmsgs :+ "dynamic type error in makerenamedspec")
      else
	checkrenactspec.mkrenamedspec(obj, extmorph, speccomment)
    }
  }

  // Works like makerenamedspec, except that the parser signature starts from the signatures of the
  // listed actual specs and the actual variables are collected from those specs.
  def makeactualizedspec (obj : PreSpec, premorphism : PreMorphism, speccomment : String) : Spec = {
    setparserspeclistsig(obj.prespecspeclist)
    val soli = premorphism.presymrenlist.filter(_.presortrenp).map(_.sort)
    val soli2 = detdifference(obj.prespecspec.specsorts, soli)
    addparsersig(Signature(soli2, Nil,Nil,Nil,Nil), false)

    val (prePOpRens, presymrens) = premorphism.presymrenlist.partition(_.prepartialoprenp)
    val premorphism0 = PreMorphism(presymrens)
    install_premorphism(premorphism0)
    val morphismNoPOps = premorphismtomorphism(premorphism0)
    val signopops = obj.prespecspec.specsignature.nopartialops_signature
    val actvars = detunionmap((x : Spec) => x.specvars, obj.prespecspeclist)
    val (extmorph1, errmsgs1) = checkrenactspec.check_morphism_and_extend_domain(morphismNoPOps, signopops, Nil, actvars)
    if(!errmsgs1.isEmpty)
      throw new Typeerror(errmsgs1 :+ "dynamic type error in makeactualizedspec")
    else {
      addRenamedPOpsToSignature(prePOpRens, extmorph1, actvars)
      val morphismWithPOps = extendMorphismWithPOps(morphismNoPOps, prePOpRens)
      val (extmorph2, errmsgs2) = checkrenactspec.check_morphism_and_extend_domain(morphismWithPOps, obj.prespecspec.specsignature, extmorph1.symrenlist, actvars)
      if (!errmsgs2.isEmpty)
        throw new Typeerror(errmsgs2 :+ "dynamic type error in makeactualizedspec")
      else
        checkrenactspec.mkactualizedspec(
          obj.prespecspec, obj.prespecspeclist, extmorph2, speccomment)
    }
  }

  // The target sort symbol is resolved to a type through pretypetotype.
  def presortren_sortren (obj : Presortren) : Sortren =
    mksortren(obj.sort, pretypetotype(obj.rensortsym), obj.rencomment)
}
