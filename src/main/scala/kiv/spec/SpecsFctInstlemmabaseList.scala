/*
 * Collects lemmas, goals, rules and operations across a list of instantiated lemma bases by
 * concatenating each base's result in list order. Most members pass the selection work to the
 * per-base Lemmabase methods and only flatten the results. Lemma lookup and merging of heuristic
 * info instead walk the list recursively, head first.
 */
package kiv.spec

import kiv.expr.Op
import kiv.lemmabase._
import kiv.proof.Seq
import kiv.util.primitive._
import kiv.util.basicfuns._
import kiv.spec.specsfct.get_hiddens_for_specbase
import LemmainfoList.toLemmainfoList
import InstlemmabaseList.toInstlemmabaseList

trait SpecsFctInstlemmabaseList {
  self: InstlemmabaseList =>

  def lemmas_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.thelemmas)(instlemmabaselist)
  def recdefs_from_baselist: List[RecDef] =
    FlatMap((_:Instlemmabase).instlbrecdefs)(instlemmabaselist)

  def lemmagoals_from_baselist: List[Lemmagoal] =
    FlatMap((_:Instlemmabase).instlbbase.thelemmagoals)(instlemmabaselist)
  /**
   * Tags each goal with the given spec name, the instance's name and the lemma name, using the
   * per-base method.
   */
  def eps_lemmagoals_from_baselist(spec_name: String): List[(Lemmagoal, (String, String, String))] =
    FlatMap(
      (x:Instlemmabase) =>
	x.instlbbase.eps_lemmagoals_from_base(spec_name, x.instlbname))(instlemmabaselist)

  def seqlinfos_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.theseqlemmas)(instlemmabaselist)

  def decllinfos_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.thedecllemmas)(instlemmabaselist)

  def noethlinfos_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.thenoethlemmas)(instlemmabaselist)

  def lprds_from_baselist: List[Op] = 
    FlatMap((_:Instlemmabase).instlbbase.get_lprds_from_base)(instlemmabaselist)

  def genlinfos_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.thegenlemmas)(instlemmabaselist)

  def gens_from_baselist: List[Gen] =
    FlatMap(
      (_:Instlemmabase).instlbbase.thegenlemmas.map((_:Lemmainfo).thegenlemma))(instlemmabaselist)

  /**
   * Draws on each base's sequent lemma list and keeps only weak rewrite or equivalence sequents.
   */
  def rewrite_equiv_rules_from_baselist: List[Lemmainfo] =
    FlatMap((_: Instlemmabase).instlbbase.theseqlemmas)(instlemmabaselist).
      filter((x:Lemmainfo) => x.thelemma.is_weak_rewrite_seq || x.thelemma.is_equiv_seq)

  /**
   * Returns the instance name and lemma name from the first base, in list order, whose sequent
   * lemmas contain seq. When the head's lookup throws, orl retries on the tail. An empty list
   * throws fail, so when no base matches, the failure comes from the final empty tail.
   */
  def find_speclemma_instance(seq: Seq): (String, String) =
    if (instlemmabaselist == Nil) throw fail else
      orl((() => {
	     val lems = instlemmabaselist.head.instlbbase.theseqlemmas
             val linfo = lems.find_lemma(seq)
             (instlemmabaselist.head.instlbname, linfo.lemmaname)}),
	  (() => instlemmabaselist.tail.find_speclemma_instance(seq)))

  /**
   * Each base first looks up its own hide flag and hidden names, keyed by spec name and instance
   * name, and then filters its simp rules.
   */
  def simprules_from_baselist(specname: String,
			      hiddensimprules: List[List[String]]): List[Lemmainfo] =
    FlatMap((x:Instlemmabase) => {
	      val (hide,hidden) = get_hiddens_for_specbase(specname, x.instlbname, hiddensimprules)
	      x.instlbbase.simprules_from_base(hide,hidden)})(instlemmabaselist)

  def forwardrules_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.forwardrules_from_base)(instlemmabaselist)

  def cutrules_from_baselist: List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.cutrules_from_base)(instlemmabaselist)

  def featurelinfos_from_baselist(features: List[String], sub_or_intp: Boolean): List[Lemmainfo] =
    FlatMap((_:Instlemmabase).instlbbase.featurelinfos_from_base(features, sub_or_intp))(instlemmabaselist)

   def prds_from_baselist : List[Op] = 
     FlatMap((_:Instlemmabase).instlbbase.get_prds)(instlemmabaselist)

   def sizefcts_from_baselist : List[Op] =
     FlatMap((_:Instlemmabase).instlbbase.get_sizefcts)(instlemmabaselist)

  /**
   * Accumulator recursion: the head base's heuristic info is unioned onto the accumulated value,
   * and an empty list returns the accumulator, so the unions follow list order.
   */
  def specheuinfo_from_baselist_h(spechinfo: Extralemmabase): Extralemmabase =
    if(instlemmabaselist==Nil) spechinfo else
    {val base = instlemmabaselist.head.instlbbase
     val nspechinfo = base.get_specheuinfo
     val aspechinfo = nspechinfo.union_specheuinfo(spechinfo)
     instlemmabaselist.tail.specheuinfo_from_baselist_h(aspechinfo)}

  /**
   * Starts the accumulation from the empty heuristic info.
   */
  def specheuinfo_from_baselist: Extralemmabase =
    instlemmabaselist.specheuinfo_from_baselist_h(Extralemmabase.empty_specheuinfo)
}
