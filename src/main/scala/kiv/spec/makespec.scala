/*
 * Builds spec values for the parser: generic specs, pre-gendata specs, and basic or complex
 * structured specs, along with the predefined boolean specs. makecomplexspec flattens an enriched
 * spec that wraps a single gendataspec into a Basicspec or a Complexspec. mkcomplexspec first
 * builds the chain union, gendataspec, enriched spec and then hands it to makecomplexspec.
 * bool_data and bool define the built-in boolean datatype and its connectives with frequently used
 * lemmas.
 */
package kiv.spec

import kiv.basic.Typeerror
import kiv.expr.{Op, Xov, Ap}
import kiv.expr.FormulaPattern.{Eq, Con, Dis, Imp, Neg, Equiv}
import kiv.expr.Expr.typvlichausblenden
import kiv.parser.{PreDataTyCodef, PreSpec, PreGenDataspec}
import kiv.signature.{Csignature, globalsig}
import kiv.util.primitive.{fsts, snds}
import kiv.proof.treeconstrs._

object makespec {

  /**
   * Passes the prespec's spec and spec list, along with the given parts, to the generic spec
   * constructor.
   */
  def makegenspec (obj : PreSpec, csignature : Csignature, cgenlist : List[Cgen], axiomlist : List[Theorem],
                   theoremlist : List[Theorem], decllist : List[kiv.prog.Anydeclaration], speccomment : String) =
    generate.mkgenspec(
      obj.prespecspec, obj.prespecspeclist, csignature, cgenlist, axiomlist, theoremlist, decllist, speccomment)

  /**
   * The Boolean list travels unchanged beside the built PreGenDataspec, and the prespec's spec is
   * wrapped in Some.
   */
  def makepregendataspec (speccomment : String, obj : (PreSpec, List[Boolean]), predatasortdeflist : List[PreDataTyCodef],
                          vardeflist : List[kiv.parser.Vardef], sizefctdeflist : List[kiv.parser.Opdef],
                          lessprddeflist : List[kiv.parser.Opdef]) =
    (PreGenDataspec(
      speccomment, Some(obj._1.prespecspec), obj._1.prespecspeclist, predatasortdeflist, vardeflist, sizefctdeflist, lessprddeflist), obj._2)

   // Preconditions: obj is an enriched spec over exactly one gendataspec, and that gendataspec's
   // parameter spec is a union-enriched spec. There must also be one Boolean per used spec. If any
   // of these fails, a Typeerror is thrown.
   def makecomplexspec (extint : List[Boolean], obj : Spec) : Spec =
     if(!obj.enrichedspecp || obj.speclist.length != 1 || !obj.speclist.head.gendataspecp ||
             !obj.speclist.head.parameterspec.unionenrspecp ||
             obj.speclist.head.usedspeclist.length != extint.length)
       throw new Typeerror(List("makecomplexspec called with illegal subspecs"))
     else {
       val gendataspec = obj.speclist.head
       val paramspeclist = gendataspec.parameterspec.speclist
       // A spec with no parameter specs, no used specs and no data sort definitions collapses to a
       // Basicspec, which drops the gendata layer.
       val isbasicspec = (paramspeclist.isEmpty && gendataspec.usedspeclist.isEmpty && gendataspec.datasortdeflist.isEmpty)
       if(isbasicspec)
         Basicspec(
           obj.csignature, obj.cgenlist, obj.axiomlist, obj.theoremlist, obj.decllist, gendataspec.speccomment, obj.freeaxiomlist)
       else
         // Used specs are paired with their Booleans by position, and the earlier length check
         // ensures that no spec is left out.
         Complexspec(
		  paramspeclist, gendataspec.usedspeclist.zip(extint), gendataspec.datasortdeflist,
          gendataspec.varcommentlist, gendataspec.sizefctcommentlist, gendataspec.lessprdcommentlist,
		  obj.csignature, obj.cgenlist, obj.axiomlist, obj.theoremlist, obj.decllist, gendataspec.speccomment,
          gendataspec.genaxiomlist, obj.freeaxiomlist,
		  obj.specparamsignature, obj.specparamaxioms, obj.specparamdecls,
          obj.specsignature, obj.specaxioms, obj.specdecls)
       }

  /**This is a purely syntactic combined constructor to define the necessary
   * spec-unions and spec-extensions used in the parser when called with
   * structuring specification (user-defined sortdeflist only)
   * */

  def mkcomplexspec (parameterspeclist : List[Spec], extintusedspeclist : List[(Spec, Boolean)],
                     datasortdeflist : List[Datasortdef],
                     varcommentlist : List[(Xov, String)], sizefctcommentlist : List[(Op, String)],
                     lessprdcommentlist : List[(Op, String)],
                     csignature : Csignature, cgenlist : List[Cgen], axiomlist : List[Theorem], theoremlist : List[Theorem],
                     decllist : List[kiv.prog.Anydeclaration], speccomment : String) : Spec = {

    val paramunion = generate.mkunionspec(parameterspeclist, "")

    // The Booleans are removed here with fsts and handed back with snds below. Both keep list
    // order, so zip pairs each used spec with its own flag again.
    val gendataspec = generate.mkgendataspec(
      paramunion, fsts(extintusedspeclist), datasortdeflist,
      varcommentlist, sizefctcommentlist, lessprdcommentlist, speccomment)

    val enrspec = generate.mkenrichedspec(
      List(gendataspec), csignature, cgenlist, axiomlist, theoremlist, decllist, "")

    makecomplexspec(snds(extintusedspeclist), enrspec)
  }

  /**
   * Defines the datasort bool with the constructors true and false, no parameter specs, and four
   * boolean variables.
   */
  val bool_data = generate.mkbasicdataspec(
    Nil, List(Datasortdef(
      globalsig.bool_type, List(
        Constructordef(globalsig.true_rop, Nil, "", None), Constructordef(globalsig.false_rop, Nil, "", None)), "", None)),
    List((globalsig.bool_var, ""), (globalsig.bool_var0, ""), (globalsig.bool_var1, ""), (globalsig.flexbool_var, "")),
    Nil, Nil, "")

  /* The datatype bool together with connectives and some lemmas used very often.
   */
  val bool = generate.mkenrichedspec(
    List(bool_data),
    Csignature(
      Nil, List((globalsig.not_rop, ""), (globalsig.and_rop, ""), (globalsig.or_rop, ""),
        (globalsig.imp_rop, ""), (globalsig.equiv_rop, ""), (globalsig.tl_dnf_rop, ""), (globalsig.tl_cnf_rop, "")), Nil, Nil, Nil),
    Nil,
    List(
      Theorem("", mkseq(Nil, List(Eq(Con(globalsig.bool_var, globalsig.true_op), globalsig.bool_var))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Con(globalsig.bool_var, globalsig.false_op), globalsig.false_op))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Dis(globalsig.bool_var, globalsig.true_op), globalsig.true_op))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Dis(globalsig.bool_var, globalsig.false_op), globalsig.bool_var))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Imp(globalsig.bool_var, globalsig.true_op), globalsig.true_op))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Imp(globalsig.bool_var, globalsig.false_op), Neg(globalsig.bool_var)))), Nil, ""),
      Theorem("", mkseq(Nil, List(Eq(Equiv(globalsig.bool_var, globalsig.bool_var1),
        Eq(globalsig.bool_var, globalsig.bool_var1)))), Nil, ""),
      Theorem("", mkseq(
        Nil, List(Equiv(Ap(globalsig.tl_dnf_op, List(globalsig.bool_var, globalsig.bool_var0, globalsig.bool_var1)),
          Con(globalsig.bool_var, Con(globalsig.bool_var0, globalsig.bool_var1))))), Nil, ""),
      Theorem("", mkseq(
        Nil, List(Equiv(Ap(globalsig.tl_cnf_op, List(globalsig.bool_var, globalsig.bool_var0, globalsig.bool_var1)),
          Dis(globalsig.bool_var, Dis(globalsig.bool_var0, globalsig.bool_var1))))), Nil, "")),
    Nil, Nil, "")
}
