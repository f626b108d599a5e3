/*
 * Selects lemmas from one lemma base by goal kind and rule flags, and reads its heuristic info
 * slots. Rule selectors keep only sequent goals whose lemma info carries the matching flag.
 * Feature selection and the forward-rule configuration combine feature lists with add and delete
 * entries.
 */
package kiv.spec

import kiv.expr.{NumOp, Op}
import kiv.lemmabase._
import kiv.util.primitive._
import kiv.util.basicfuns._
import kiv.kivstate.configfct._

trait SpecsFctLemmabase {
  self: Lemmabase =>

 def eps_lemmagoals_from_base(spec_name: String,
			      inst_name: String):List[(Lemmagoal, (String, String, String))] =
    thelemmas.map((linfo:Lemmainfo) => (linfo.lemmagoal, (spec_name,inst_name,linfo.lemmaname)))

 /**
  * For non-noetherian goals the function throws fail, which is left for mapremove to handle;
  * noetherian goals yield their goalnoeth op.
  */
 def get_lprds_from_base : List[Op] = 
   mapremove((linfo:Lemmainfo) => if(linfo.lemmagoal.noethgoalp) linfo.lemmagoal.goalnoeth else throw fail, 
	     thelemmas)

 def get_all_gens_from_base : List[Gen] =
   thegenlemmas.map(_.thegenlemma)

 /**
  * The test hide != contains works as xor. With hide true a lemma is kept only if its name is not
  * in hidden, and with hide false only if it is. For example, hide=true with hidden=[a] drops a.
  */
 def simprules_from_base(hide: Boolean, hidden: List[String]): List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_simprule &&
		   hide!=hidden.contains(linfo.lemmaname))

 def forwardrules_from_base: List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_forwardrule)
 def rewrite_equiv_rules_from_base: List[Lemmainfo] =
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   (linfo.thelemma.is_weak_rewrite_seq || linfo.thelemma.is_equiv_seq))

 /**
  * With sub_or_intp true, a lemma must have all of features among its simpfeatures; otherwise one
  * shared feature is enough.
  */
 def featurelinfos_from_base(features: List[String], sub_or_intp: Boolean): List[Lemmainfo] =
   thelemmas.filter((linfo:Lemmainfo) => linfo.lemmagoal.seqgoalp &&
	            {val lem_feats = linfo.simpfeatures
	            if (sub_or_intp) subsetp(features, lem_feats) 
	            else !detintersection(features, lem_feats).isEmpty}) 

 def get_simprules_base_config(allconfigs: List[(String, List[List[String]])], hide: Boolean, hidden: List[String]): 
   List[Lemmainfo] = simprules_from_base(hide,hidden) 

 /**
  * Reads the simp config, or an empty one if the lookup fails, and takes the first entry beginning
  * "forward add" or "forward delete". The names after those two words become the add or delete
  * list, and a missing entry gives an empty list.
  */
 def get_forwardrules_base_config(allconfigs: List[(String, List[List[String]])]) : List[Lemmainfo] = {
   val configs = orl( () => get_config_simp(allconfigs), ()=> List())
   val add_simp = orl( () => find((c:List[String]) => c.length>2 && c.head=="forward" && c(1)=="add",configs).drop(2),
	   	       ()=> List())
   val del_simp = orl( () => find((c:List[String]) => c.length>2 && c.head=="forward" && c(1)=="delete",configs).drop(2),
	 	       ()=> List())
   // Add names are matched by any overlap together with "forward"; for example, [forward, add, f1]
   // keeps lemmas having feature forward or f1.
   val simp_linfos = if(add_simp.isEmpty) forwardrules_from_base else 
         	     featurelinfos_from_base("forward"::add_simp, false)
   // Drops every lemma that shares any feature with the delete names.
   if(del_simp.isEmpty) simp_linfos else 
        simp_linfos.filter((linfo:Lemmainfo) =>
   		           detintersection(linfo.simpfeatures,del_simp).isEmpty) 
 }      

 def localsimprules_from_base: List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_localsimprule)

 def localforwardrules_from_base: List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_localforwardrule)

 def cutrules_from_base: List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_cutrule)

 def localcutrules_from_base: List[Lemmainfo] = 
   thelemmas.filter((linfo:Lemmainfo) => 
		   linfo.lemmagoal.seqgoalp &&
		   linfo.is_localcutrule)

 /**
  * Each of these reads one slot of the base's heuristic info.
  */
 def get_prds: List[Op] = 
   get_specheuinfo_base.prdslot

 def get_sizefcts: List[Op] = 
   get_specheuinfo_base.sizeslot

 def get_constrfcts: List[NumOp] = 
   get_specheuinfo_base.constrslot

 def get_specheuinfo: Extralemmabase= get_specheuinfo_base

}
