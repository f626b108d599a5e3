package kiv.spec

import kiv.basic.Typeerror
import kiv.expr.{Expr, Op, TyCo, Xov}
import kiv.prog.{Anydeclaration, AnyProc}
import kiv.proof.Seq
import kiv.signature.{Csignature, Signature}
import kiv.util.KivType

/**
 * A specification. Each kind (Basicspec, Basicdataspec, Gendataspec, Enrichedspec, Genspec,
 * Complexspec, Actualizedspec, Renamedspec, Instantiatedspec, ASMspec, Rulespec, the data ASM
 * specifications) holds its own parts and, computed when it is built (see generate), the
 * signature, axioms and declarations of its parameter and of the whole specification. A part
 * that a kind lacks throws a Typeerror naming it.
 */
abstract class Spec extends KivType with SpecfunsSpec {

  private def undefined(name: String): Nothing = throw Typeerror(List(name + " undefined on this spec"))

  // ---- kinds
  def basicspecp: Boolean = false
  def basicdataspecp: Boolean = false
  def gendataspecp: Boolean = false
  def enrichedspecp: Boolean = false
  def genspecp: Boolean = false
  def complexspecp: Boolean = false
  def actualizedspecp: Boolean = false
  def renamedspecp: Boolean = false
  def instantiatedspecp: Boolean = false
  def asmspecp: Boolean = false
  def rulespecp: Boolean = false
  def dataasmspecp: Boolean = false
  def dataasmrefinementspecp: Boolean = false
  def dataasmreductionspecp: Boolean = false
  def reduceddataasmspecp: Boolean = false
  /** A plain union of specifications: an enrichment with nothing of its own (generate.mkunionspec). */
  def unionenrspecp: Boolean =
    enrichedspecp && csignature.csigtosig == Signature.empty_signature && cgenlist.isEmpty &&
      axiomlist.isEmpty && theoremlist.isEmpty && decllist.isEmpty

  // ---- what every specification has
  def speccomment: String
  def specparamsignature: Signature
  /** Rulespec keeps its parameter axioms and declarations under its own names. */
  def specparamaxioms: List[Seq] = if (rulespecp) all_paramaxioms_rulespec else undefined("specparamaxioms")
  def specparamdecls: List[Anydeclaration] = if (rulespecp) all_paramdecls_rulespec else undefined("specparamdecls")
  def specsignature: Signature
  def specaxioms: List[Seq]
  def specdecls: List[Anydeclaration]

  // ---- the parts of the kinds
  def speclist: List[Spec] = undefined("speclist")
  def parameterspec: Spec = undefined("parameterspec")
  def usedspeclist: List[Spec] = undefined("usedspeclist")
  def parameterspeclist: List[Spec] = undefined("parameterspeclist")
  def extintusedspeclist: List[(Spec, Boolean)] = undefined("extintusedspeclist")
  def intusedspeclist: List[Spec] = undefined("intusedspeclist")
  def extusedspeclist: List[Spec] = undefined("extusedspeclist")
  def csignature: Csignature = undefined("csignature")
  def cgenlist: List[Cgen] = undefined("cgenlist")
  def axiomlist: List[Theorem] = undefined("axiomlist")
  def theoremlist: List[Theorem] = undefined("theoremlist")
  def decllist: List[Anydeclaration] = undefined("decllist")
  def freeaxiomlist: List[Theorem] = undefined("freeaxiomlist")
  def datasortdeflist: List[Datasortdef] = undefined("datasortdeflist")
  def varcommentlist: List[(Xov, String)] = undefined("varcommentlist")
  def sizefctcommentlist: List[(Op, String)] = undefined("sizefctcommentlist")
  def lessprdcommentlist: List[(Op, String)] = undefined("lessprdcommentlist")
  def genaxiomlist: List[Theorem] = undefined("genaxiomlist")
  def renspec: Spec = undefined("renspec")
  def parameterizedspec: Spec = undefined("parameterizedspec")
  def actualspeclist: List[Spec] = undefined("actualspeclist")
  def morphism: Morphism = undefined("morphism")
  def mapping: Mapping = undefined("mapping")
  def termination_conditions: List[Theorem] = undefined("termination_conditions")
  def existence_conditions: List[Theorem] = undefined("existence_conditions")
  def congruence_conditions: List[Theorem] = undefined("congruence_conditions")
  def uniform_conditions: List[Theorem] = undefined("uniform_conditions")
  def export_conditions: List[Seq] = undefined("export_conditions")
  def decl_conditions: List[Theorem] = undefined("decl_conditions")
  def noethpred_conditions: List[Theorem] = undefined("noethpred_conditions")
  def asmproc: AnyProc = undefined("asmproc")
  def asmruleproc: AnyProc = undefined("asmruleproc")
  def inputvarlist: List[Xov] = undefined("inputvarlist")
  def statevarlist: List[Xov] = undefined("statevarlist")
  def initpred: Expr = undefined("initpred")
  def finalpred: Expr = undefined("finalpred")
  def ruleopcommentlist: List[(Op, String)] = undefined("ruleopcommentlist")
  def rulelist: List[Theorem] = undefined("rulelist")
  def all_paramaxioms_rulespec: List[Seq] = undefined("all_paramaxioms_rulespec")
  def all_paramdecls_rulespec: List[Anydeclaration] = undefined("all_paramdecls_rulespec")
  def exportspec: DataASMSpec3 = undefined("exportspec")
  def importspec: DataASMSpec3 = undefined("importspec")
  def procmapping: List[Procren] = undefined("procmapping")
  def abstraction: Expr = undefined("abstraction")
  def obligations: List[Theorem] = undefined("obligations")

  // ---- derived
  /** All sorts, predicates and variables of the specification, its subspecifications' included. */
  def specsorts: List[TyCo] = specsignature.sortlist
  def specprds: List[Op] = specsignature.prdlist
  def specvars: List[Xov] = specsignature.varlist
  /** The sorts of the parameter: nonempty exactly for a generic specification. */
  def specparamsorts: List[TyCo] = specparamsignature.sortlist
}
