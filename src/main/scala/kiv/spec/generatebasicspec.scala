/*
 * Builds basic specifications and, for generated sorts marked free, the axioms that make their
 * constructors injective and pairwise distinct. The make functions type-check the signature,
 * generators, axioms and declarations, throw a type error if the check reports anything, and then
 * attach the generated free axioms. Axiom generation installs the specification's signature as the
 * current one, builds constructor terms over fresh variables, and then puts back the previous
 * signature.
 */
package kiv.spec

import kiv.basic.{Typeerror, Usererror}
import kiv.expr.{Expr, FormulaPattern, NumOp, Op, Xov}
import kiv.expr.exprconstrs.OpAp
import kiv.prog.Anydeclaration
import kiv.signature.{Csignature, Signature, defnewsig, globalsig}
import kiv.util.basicfuns._
import kiv.util.primitive._
import kiv.proof.treeconstrs._
import kiv.util.primitive

object generatebasicspec {

  def maketheorem_fma(name : String, fma : Expr, opts : List[String], comment : String) : Theorem =
    Theorem(name, mkseq(List(), List(fma)), opts,comment)

  /**
   * For each argument sort, takes the first variable of that sort in vars, then renames it away
   * from forbidden. This lets two terms of one function get disjoint variables. Throws Usererror
   * if some sort has no variable.
   */
  def constrterm_from_fct (fct : Op, vars : List[Xov], forbidden : List[Xov]) : Expr  = {
    val sel_sorts = fct.argtypes
    val varlist = sel_sorts.map(so => orl(primitive.find((x: Xov) => x.typ == so, vars),
                                          throw new Usererror(List("Missing variables in constrterm-from-fct"))))
    val new_vars = defnewsig.new_xov_list(varlist, forbidden, false)
        OpAp(fct,new_vars)
      }

  def generate_one_distinctiveness_axiom_freegenlist(constfct1 : NumOp, constfct2 : NumOp, vars : List[Xov]) : List[Theorem] = {
    if(constfct1.targettype ne constfct2.targettype) return List() // if not same sort, no distinctiveness axiom can be generated
    // A constant or numeral becomes a term without variables. Otherwise the first term's variables
    // are passed as forbidden for the second term, so for c and d the axiom reads like not c(x) =
    // d(y), with no shared variables.
    val (c_term1, varlist1) = if (constfct1.constp || constfct1.numeralp) (constfct1.toInstOp, List())
      else {
        val ct = constrterm_from_fct (constfct1.asInstanceOf[Op], vars, List())
        (ct, el2xl(ct.termlist))
      }

    val c_term2 =  if (constfct2.constp || constfct2.numeralp) constfct2.toInstOp
    else constrterm_from_fct(constfct2.asInstanceOf[Op], vars, varlist1)

    val phi = FormulaPattern.Neg(FormulaPattern.Eq(c_term1, c_term2))
    List(maketheorem_fma("", phi, List("s", "ls"), ""))
  }

  // pairs every constructor with each one after it in the list
  def gen_distfree_loop (constfct : NumOp, restcfs : List[NumOp], allrestcfs : List[NumOp], vars : List[Xov], acc : List[Theorem]) : List[Theorem] =
    // When restcfs runs out, the head of allrestcfs becomes the new left side. For [a, b, c] this
    // yields pairs (a,b), (a,c), (b,c), and acc gathers their axioms in reverse order.
    if(restcfs.isEmpty){
      if(allrestcfs.isEmpty) acc
      else gen_distfree_loop(allrestcfs.head, allrestcfs.tail, allrestcfs.tail, vars, acc)
    }
    else gen_distfree_loop(constfct, restcfs.tail, allrestcfs, vars, generate_one_distinctiveness_axiom_freegenlist(constfct, restcfs.head, vars)::: acc)

  def generate_distinctiveness_axioms_freegenlist(vars : List[Xov], freegenlist : List[Gen]) : List[Theorem] = {
    FlatMap((freegen: Gen) => {
      val constfcts = freegen.genconstlist:::freegen.genfctlist
      // Constants come first, then functions, and both are paired across the whole list.
      gen_distfree_loop(constfcts.head, constfcts.tail, constfcts.tail, vars, List())
    }, freegenlist)
  }

  /**
   * Returns the formula f(x1..xn) = f(y1..yn) <-> x1 = y1 and ... and xn = yn. The flag is true
   * only when there is more than one argument equation.
   */
  def generate_injectivity_axiom_fct(fct : Op, vars : List[Xov]) : (Expr, Boolean) = {
    val c_term1 = constrterm_from_fct(fct, vars, List())
    val vars1 = c_term1.termlist
    val c_term2 = constrterm_from_fct(fct, vars, el2xl(vars1))
    val vars2 = c_term2.termlist
    val eqs = map2(FormulaPattern.Eq(_,_), vars1, vars2)
    val reqs = eqs.reverse
    // Folding over the reversed equations nests them to the right. For e1, e2, e3 the result is
    // Con(e1, Con(e2, e3)).
    val the_con = reqs.tail.foldLeft(reqs.head)((eq,con) => FormulaPattern.Con(con,eq))
      (FormulaPattern.Equiv(FormulaPattern.Eq(c_term1, c_term2), the_con), eqs.length>1)
  }

  def generate_injectivity_axioms_freegenlist (vars : List[Xov], freegenlist : List[Gen]) : List[Theorem] =
    FlatMap((freegen: Gen) =>
    freegen.genfctlist.map(fct => {
      val (phi, conp) = generate_injectivity_axiom_fct(fct, vars)
      // The option list depends on whether the right-hand side is a conjunction or a single
      // equation.
      maketheorem_fma("", phi, if (conp) List("ws", "lws") else List("s", "ls"), "")}),freegenlist)

  def generate_freeaxioms_basicspec (signature : Signature, genlist : List[Gen]) : List[Theorem] = {
    val freegenlist = genlist.filter(_.freep)
    val vars = signature.varlist
    if(freegenlist.isEmpty)
      List()
    else{
      // The generators use the current signature to build fresh variables, so the specification's
      // signature is installed for the duration of generation and the old one is restored
      // afterwards.
      val origcursig = globalsig.readcurrentsig
      defnewsig.setcurrentsig(signature.toCurrentsig)
      val res = generate_injectivity_axioms_freegenlist(vars, freegenlist) :::
        generate_distinctiveness_axioms_freegenlist(vars, freegenlist)
      defnewsig.setcurrentsig(origcursig)
      res
    }
  }

  def mkbasicspec(csignature : Csignature, cgenlist : List[Cgen], axiomlist : List[Theorem], theoremlist : List[Theorem], decllist : List[Anydeclaration], speccomment : String) : Spec  = {
    val genli = cgenlist.map( _.gen)
    val sig = csignature.csigtosig
    val ck = checkbasicspec.check_basicspec(sig, genli, axiomlist, theoremlist, decllist)
    // Appends this message to the messages the check returned.
    if(!ck.isEmpty) throw new Typeerror(ck:+"dynamic type error in mkbasicspec")
    Basicspec(csignature, cgenlist, axiomlist, theoremlist, decllist, speccomment, generate_freeaxioms_basicspec(sig, genli))
  }

  /**
   * Runs the same steps as mkbasicspec and produces the same Basicspec.
   */
  def mkbasicpspec (csignature : Csignature, cgenlist : List[Cgen], axiomlist : List[Theorem], theoremlist : List[Theorem], decllist : List[Anydeclaration], speccomment : String) : Spec  = {
    val genli = cgenlist.map( _.gen)
    val sig = csignature.csigtosig
    val ck = checkbasicspec.check_basicspec(sig, genli, axiomlist, theoremlist, decllist)
    if(!ck.isEmpty) throw new Typeerror(ck:+"dynamic type error in mkbasicspec")
    Basicspec(csignature, cgenlist, axiomlist, theoremlist, decllist, speccomment, generate_freeaxioms_basicspec(sig, genli))
  }

}
