/*
 * Builds the skeleton text for new specification, module, lemma, pattern, formula, declaration and
 * configuration files, and returns each one as a String. Most builders that take a list split it
 * by position: the leading elements are names such as a parameter, export or import specification,
 * and the rest are used specifications that become an optional using clause. The pieces are then
 * put into a fixed template through lformat, whose ~A, ~% and ~{~A~^, ~} directives fill in
 * values, line breaks and comma-separated lists. The methods share no state and can be called in
 * any order.
 */
package kiv.spec

import kiv.printer.prettyprint._

object installskels {

  /**
   * Skeleton for a generic data specification. The first list element is the parameter
   * specification and the remaining elements are the used specifications, so the list must not be
   * empty, because head throws on an empty list.
   */
  def get_skel_gendataspec(param_used_specs : List[String]) : String =
  {  val param_spec = param_used_specs.head
     val used_specs = param_used_specs.tail
     // The using clause appears only when there are used specifications. For example,
     // List("nat","list") renders as a line break, "       using nat, list" and another line
     // break. An empty list gives "" so the template never shows a bare using keyword.
     val using_string = if (used_specs.isEmpty) ""
                        else lformat("~%       using ~{~A~^, ~}~%", used_specs)
     // The first ~A takes the parameter name and the second takes the using clause, which may be
     // empty and then leaves only indentation on that line. The closing ~% ends the text with a
     // line break.
     lformat("generic data specification\n\n       parameter ~A\n       ~A\n\n;; <sort defs>\n\n;; variables ;\n\n;; size functions ;\n\n;; order predicates ;\n\nend generic data specification~%", param_spec, using_string)
  }

  /**
   * Skeleton for a data ASM specification. Every element of the list counts as a used
   * specification, so an empty list is accepted and gives a template with no using clause.
   */
  def get_skel_dataasmspec(used_specs : List[String]) : String =
    {
      val using_string = if (used_specs.isEmpty) ""
                         else lformat("~%       using ~{~A~^, ~}~%", used_specs)
      // The template has a single ~A, on the line after the ";; name" placeholder, and the using
      // clause goes there. The sections after it are fixed placeholder comments ending with the
      // state variables, initialization procedure and declarations blocks.
      lformat("data asm specification\n\n" +
                "       ;; name\n\n       ~A\n\n;; sorts ;\n\n;; constants ;\n\n;; functions ;\n\n" +
                ";; predicates ;\n\n;; procedures\n\n;; variables\n\n;; partial functions ;\n\n;; partial predicates ;\n\n" +
                "state variables ;\n\ninitialization procedure\n\n;\n\ndeclarations\n\n\nend data asm specification~%",
              using_string)

    }

  /**
   * Skeleton for an ASM refinement. The list is read by position as export specification, import
   * specification and then any number of used specifications, so it needs at least two elements.
   */
  def get_skel_asmrefinementspec(export_import_used_specs : List[String]) : String =
  { val export_spec = export_import_used_specs.head
    // tail.head reads the second element and throws when the list has fewer than two entries.
    val import_spec = export_import_used_specs.tail.head
    val used_specs = export_import_used_specs.tail.tail
    val using_string = if (used_specs.isEmpty) ""
                       else lformat("~%       using ~{~A~^, ~}~%", used_specs)
    // Export, import and the optional using clause go into the three ~A slots in that order,
    // followed by the empty mapping and abstraction relation sections.
    lformat("asm refinement\n\nexport ~A\nimport ~A\n~A\n\nby mapping\n\nabstraction relation\n\nend asm refinement~%",
            export_spec, import_spec, using_string)
  }

   // Skeleton for a structured specification. The first n names become the parameter list and the
   // rest become the used list. take and drop do not throw when n is out of range: n = 0 gives no
   // parameter clause, and an n at or beyond the list length makes every name a parameter.
   def get_skel_complexspec(param_used_specs : List[String], n : Int) : String =
  { val param_specs = param_used_specs.take(n)
    val used_specs = param_used_specs.drop(n)
    // Worked example: with List("a","b","c") and n = 1, the parameter clause renders as "parameter
    // a" and the using clause as "using b, c", each on its own line. An empty part renders as "".
    val param_string = if (param_specs.isEmpty) ""
                       else lformat("~%       parameter ~{~A~^, ~}~%", param_specs)

    val using_string = if (used_specs.isEmpty) ""
                       else lformat("~%       using ~{~A~^, ~}~%", used_specs)
    // The parameter clause takes the first ~A and the using clause the second. Both may be empty,
    // and then their template lines hold only indentation.
    lformat("specification\n\n       ~A\n       ~A\n\n;; data types\n\n;; variables ;\n\n" +
                ";; size functions ;\n\n;; order predicates ;\n\n;; sorts ;\n\n;; constants ;\n\n" +
                ";; functions ;\n\n;; predicates ;\n\n;; procedures\n\n;; variables\n\n;; partial functions ;\n\n;; partial predicates ;\n\n" +
                ";; induction ;\n\n;; axioms\n\n;; declaration\n\nend specification~%",
            param_string, using_string)
  }

   // Plain string with no format directives. It ends in a literal newline, so it does not go
   // through lformat.
   def get_skel_basicspec() : String = "specification\n\n;; sorts ;\n\n;; constants ;\n\n" +
     ";; functions ;\n\n;; predicates ;\n\n;; procedures ;\n\n;; variables ;\n\n;; partial functions ;\n\n;; partial predicates ;\n\n" +
     "\n;; induction ;\n\n;; axioms\n\nend specification\n"

   // Skeleton for a data specification. It takes only used specifications, so an empty list is
   // allowed and gives a template without a using clause.
   def get_skel_basicdataspec(used_specs : List[String]) : String =
   { val using_string = if (used_specs.isEmpty) ""
                        else lformat("~%       using ~{~A~^, ~}~%", used_specs)
     // The only ~A holds the optional using clause, and the rest is a fixed list of placeholder
     // sections.
     lformat("data specification\n\n       ~A\n\n;; <sort defs>\n\n;; variables ;\n\n;; size functions ;\n\n" +
               ";; order predicates ;\n\nend data specification~%", using_string)
   }

   // Skeleton for a generic specification. It reads the list the same way as the generic data
   // skeleton, with the head as parameter and the tail as used specifications, so it throws on an
   // empty list.
   def get_skel_genspec(param_used_specs : List[String]) : String =
   { val param_spec = param_used_specs.head
     val used_specs = param_used_specs.tail
     val using_string = if (used_specs.isEmpty) ""
                        else lformat("~%       using ~{~A~^, ~}~%", used_specs)
     // Parameter name and using clause fill the two ~A slots, and a "target" line follows before
     // the placeholder sections. The template ends with a literal newline, not ~%.
     lformat("generic specification\n\n       parameter ~A\n       ~A\n       target\n\n" +
                ";; sorts ;\n\n;; constants ;\n\n" +
                ";; functions ;\n\n;; predicates ;\n\n;; procedures ;\n\n;; variables ;\n\n" +
                ";; partial functions ;\n\n;; partial predicates ;\n\n" +
                ";; induction ;\n\n;; axioms\n\n;; declaration\n\nend generic specification\n", param_spec, using_string)
   }

   // Skeleton for an enrichment. All used specifications are listed directly after "enrich" with
   // no separate using clause, so an empty list produces "enrich  with".
   def get_skel_enrichedspec(used_specs : List[String]) : String =
       lformat("enrich ~{~A~^, ~} with\n\n;; sorts ;\n\n;; constants ;\n\n" +
                 ";; functions ;\n\n;; predicates ;\n\n;; procedures ;\n\n;; variables ;\n\n" +
                 ";; partial functions ;\n\n;; partial predicates ;\n\n" +
                 ";; induction ;\n\n;; axioms\n\n;; declaration\n\nend enrich~%", used_specs)

   // Skeleton for an ASM specification. The optional using clause is the only value put in, and it
   // is placed right after the header line.
   def get_skel_asmspec(used_specs : List[String]) : String =
   { val using_string = if (used_specs.isEmpty) ""
                        else lformat("~%       using ~{~A~^, ~}~%", used_specs)
     // The (: ... :) parts are comment placeholders inside the template and are not format
     // directives, so lformat leaves them as they are.
     lformat("asm specification (: ASM# :)\n   ~A\n\n   (: signature :)\n\n\n" +
               "   (: initial input variables ; :)\n\n   input variables ;\n   state variables ;\n\n   initial state\n\n" +
               "   asm rule (: RULE# :)\n\n   declaration\n\n\n\nend asm specification\n", using_string)
   }

   // Skeleton for an actualization. The element type is generic, and each element is rendered
   // through ~A. The head is the specification being actualized and the tail is listed after
   // "with", so the list must not be empty.
   def get_skel_actualizedspec[A](used_specs : List[A]) =
       // ~6% puts six line breaks between the "by morphism" header and "end actualize", which
       // leaves room for the mapping.
       lformat("actualize ~A with ~{~A~^, ~} by morphism~6%end actualize~%", used_specs.head, used_specs.tail)

   // Skeleton for an instantiation. The first n names are parameters, the name at index n is the
   // specification they belong to, and everything after index n is listed after "with". The list
   // must have more than n elements, or used_specs(n) throws.
   def get_skel_instantiatedspec(used_specs : List[String], n : Int) : String =
   { val use_string = lformat("~{~A~^, ~}", used_specs.drop(n + 1))
     // When n = 0 the first slot is just the name at index 0. Otherwise it becomes "parameter P, Q
     // < A" for the example above, so the full header reads "instantiate parameter P, Q < A with B
     // by mapping".
     lformat("instantiate ~A with ~A by mapping~6%end instantiate~%",
             if (n == 0) used_specs(n)
             else lformat("parameter ~{~A~^, ~} < ~A", used_specs.take(n), used_specs(n)), use_string)
   }

   // Skeleton for a renaming. Only the head of the list is used, so it must not be empty, and six
   // line breaks leave room for the morphism.
   def get_skel_renamedspec(used_specs : List[String]) =
       lformat("rename ~A by morphism~6%end rename~%", used_specs.head)

   // Skeleton for a module. The first element is the export specification and the second is the
   // import specification, read with used_specs(1). A list with fewer than two elements throws.
   def module_skel(used_specs : List[String]) : String =
     // The "by mapping" section holds a (: ... :) comment that lists the allowed mapping forms for
     // sorts, operations and variables, as a guide for the user.
     lformat("module\n\n  export ~A\n\n  import ~A\n\n  " +
               ";; sorts\n\n  ;; constants\n\n  ;; functions\n\n  ;; predicates\n\n  " +
               ";; procedures\n\n  ;; partial functions\n\n  ;; partial predicates\n\n  " +
               ";;  declaration\n\n   by mapping\n       (: mappings of one of the forms\n       : sort → sort1, ... sortn;\n       " +
               "op → exprorproc1, ... exororprocn;\n       var → var1, ... , varn;\n       :)\n\n\nend module\n", used_specs.head, used_specs(1))

  /**
   * Returns the fixed header and starter entries for a patterns file. The dir argument does not
   * appear in the produced text.
   */
  def patterns_skel[A](dir:A) =
    // The header explains the entry format, which is pattern, optional forbidden, rule with
    // argument and optional apply mode, and it ends with empty pattern and rule placeholders after
    // the patterns keyword.
    lformat("\n;;;****************************************************************************************\n;;;\n" +
              ";;; This file contains rules for the patterns heuristic\n;;;\n;;; An entry to this list has the following form:\n;;;\n" +
              ";;; pattern: <sequent> ;\n;;; [forbidden: <sequent> ;]\n;;; rule: <name> [rulearg];\n;;; [apply rule: (1 | 11 | once | unique | always);]\n;;;\n" +
              ";;; rulearg can be e.g.:\n;;;\n;;; for insert lemma: <lemmaname> with [<variables>] -> [substitution];\n;;;\n" +
              ";;;****************************************************************************************\n\npatterns\n\n;; pattern:\n;; rule:\n\n")

  /**
   * Returns the starter text for a lemma file of a specification. Neither argument appears in the
   * result, so every specification gets the same text.
   */
  def spec_sequents_skel[A,B](spec_name:A, dir:B) =
    // The placeholder lemma comes before ";;; END", and the explanation of the syntax and flags
    // comes after it, where the header text says reading stops.
    lformat("\nlemmas\n\n;; <name> : <sequent> ;\n" +
            ";; used for : <some_flags> ; comment : <some_comment> ;\n\n;;; END\n\n" +
            ";;;****************************************************************************************\n" +
            ";;; This file is used to add additional theorems.\n" +
            ";;; 1. Two semicolons start a line comment\n" +
            ";;; 2. (: ... :) delimit a comment. They can be nested!\n" +
            ";;; 3. Reading stops after ;;; END\n" +
            ";;; 4. Theorems have the form\n\n" +
            "<name> : <sequent> ; used for : <some_flags> ; comment : <some_comment> ;\n\n" +
            "     'used for' and 'comment' are optional.\n" +
            "     <some_comment> may be any text not containing a ;\n" +
            "     <some_flags> is a comma separated list with information that the lemma should\n" +
            "     be used as a simplifier rule or something like that. Since you can add or delete\n" +
            "     simplifier rules etc. by menu commands, you can always omit 'used for' if you want.\n" +
            "     Note: changing the flags or the comment only works if the sequent is also changed!!!\n" +
            "     possible flags are:\n\n" +
            "     s (simplifier rule), ls (local simplifier rule), f (forward), lf (local forward),\n" +
            "     e (elimination), c (cut), lc (local cut)\n\n")

  /**
   * Lemma file starter for a module. It is the same as the specification version except that it
   * has no "used for" flags part: each entry only has an optional comment.
   */
  def mod_sequents_skel[A,B](mod_name:A, dir:B) =
    lformat("\nlemmas\n\n;; <name> : <sequent> ;\n" +
            ";; comment : <some_comment> ;\n\n;;; END\n\n" +
            ";;;****************************************************************************************\n" +
            ";;; This file is used to add additional theorems.\n" +
            ";;; 1. Two semicolons start a line comment\n" +
            ";;; 2. (: ... :) delimit a comment. They can be nested!\n" +
            ";;; 3. Reading stops after ;;; END\n" +
            ";;; 4. Theorems have the form\n\n" +
            "<name> : <sequent> ; comment : <some_comment> ;\n\n" +
            "     'comment' is optional. <some_comment> may be any text not containing a ;\n" +
            "     Note: changing the comment only works if the sequent is also changed!!!\n")

  /**
   * Starter text for a file of extra formulas. ~2% adds two line breaks after the END marker.
   */
  def fmas_skel() =
    lformat(";; This file is used to add additional formulas (e.g. invariants, cut formulas, etc.)\n" +
            ";; Two semicolons start a line comment\n" +
            ";; (: ... :) delimit a comment. They can be nested!\n\n\n" +
            ";;; END <- reading stops here~2%")

  /**
   * Starter text for a declarations file, with a single comment line followed by four line breaks
   * from ~4%.
   */
  def decls_skel() =
    lformat(";; This file is used to add declarations~4%")

  /**
   * Configuration template for a unit. Every heuristic, option and config name is commented out
   * with ";;", so the file only takes effect after the user removes the semicolons. Only the
   * section keywords such as "configs:" are left uncommented.
   */
  def config_unit_skel() =
    lformat(";;; this is a comment\n\n" +
              ";; heuristics:\n\n" +
              ";; ### heuristic sets ###\n" +
              ";;   PL Heuristics + Struct. Ind.\n" +
              ";;   PL Heuristics + Case Splitting\n" +
              ";;   PL Heuristics\n" +
              ";;   Cntex Heuristics\n" +
              ";;   SC Heuristics\n" +
              ";;   DL Heuristics + Induction\n" +
              ";;   DL Heuristics + Case Splitting\n" +
              ";;   DL Heuristics\n" +
              ";;   DL Heuristics + Induction\n" +
              ";;   DL Heuristics + Case Splitting\n" +
              ";;   DL Heuristics\n" +
              ";;   TL Heuristics\n" +
              ";;   TL Heuristics + Case Splitting\n" +
              ";;   TL Heuristics + Exec\n" +
              ";;   TL Heuristics + Exec + CS\n" +
              ";;   TL Heuristics + Breadth First Exec\n" +
              ";; ### single heuristics\n  " +
              ";;   symbolic execution\n" +
              ";;   conditional right split\n;;   conditional left split\n;;   conditional\n" +
              ";;   split\n;;   contract and execute\n;;   use patterns\n;;   induction\n" +
              ";;   unfold\n;;   strong unfold\n;;   weak unfold\n;;   calls nonrecursive\n" +
              ";;   calls nonrec nowhile\n;;   calls concrete\n;;   calls flat\n;;   bounded calls\n" +
              ";;   omega\n;;   loop exit\n;;   unwind\n;;   execute loop\n;;   exec loop\n" +
              ";;   simplifier\n;;   cntex batch mode\n;;   strong simplifier\n" +
              ";;   Quantifier closing\n;;   axiom cut\n;;   rewrite\n;;   constructor cut\n" +
              ";;   forward\n;;   elimination\n;;   var elimination\n;;   if-then-else split\n" +
              ";;   dl case distinction\n;;   pl case distinction\n;;   strong pl case distinction\n" +
              ";;   cut\n;;   weak cut\n;;   Quantifier\n;;   lemma closing\n;;   apply ind once\n" +
              ";;   apply ind\n;;   apply ind closing\n;;   structural induction\n;;   batch mode\n" +
              ";;   proof lemma\n;;   apply VD induction\n;;   annotation\n" +
              ";;   smt (100ms)\n;;   smt (500ms)\n\n" +
              ";;   ### heuristics for basicrules (usebasicrules? options) = T ###\n" +
              ";;   axiom\n;;   prop simplification\n;;   insert equation\n;;   prop split\n" +
              ";;   smart basic case distinction\n;;   discard quantifier\n\n" +
              ";;   ###  heuristics for TL ###\n" +
              ";;   tl call\n;;   tl nosplit\n;;   tl split\n;;   tl unwind\n;;   tl step nosplit\n" +
              ";;   tl step split\n;;   tl step\n;;   tl switch\n;;   tl weaken\n;;   tl prefix cut\n" +
              ";;   tl extract vars\n\n" +
              ";;   ### Java heuristics ###\n" +
              ";;   simple java stuff\n;;   after simplify java stuff\n;;   always doit java stuff\n" +
              ";;   java jump\n" +
              ";;   Java: new <exception>\n\n" +
              ";; options:\n\n" +
              ";;   Simplifier: No positive/negative tests\n" +
              ";;   Simplifier: Use only proved local simps\n" +
              ";;   Simplifier: No automatic closing test\n" +
              ";;   Tree: Keep old versions of proofs\n" +
              ";;   Tree: Show local simprules.\n" +
              ";;   Tree: collapse symbolic execution.\n" +
              ";;   Replay: Don't save replayed proofs\n" +
              ";;   Replay: Use extra heuristics\n" +
              ";;   Replay: Use simprules of old proof only\n" +
              ";;   Replay: Use simprules of old proofsteps only\n" +
              ";;   Context: Ask if only one rule\n" +
              ";;   Context: Show all rules\n" +
              ";;   Context: Add abbrev command\n" +
              ";;   Context: Add weakening command\n" +
              ";;   Context: Add insert DL lemma\n" +
              ";;   Context: Don't show info command\n" +
              ";;   Context: Don't abbreviate long rewrite rules\n" +
              ";;   Context: Don't show TL rules\n" +
              ";;   Ruleset: Use basic rules\n" +
              ";;   Ruleset: Do not rename program variables\n" +
              ";;   Ruleset: Use heap assignments\n" +
              ";;   Ruleset: Use partial DL rules\n" +
              ";;   Single User: Ignore all locks\n" +
              ";;   View: Pretty print formulas on single lines\n" +
              ";;   View: Show Ind-Hyp\n" +
              ";;   View: Pretty print Java\n" +
              ";;   View: Pretty print html\n" +
              ";;   View: Show no specs in hot lemmas\n" +
              ";;   Java: accept native\n" +
              ";;   Java: natives use no static fields\n" +
              ";;   Java: no predefined classes\n" +
              ";;   Java: hide generated axioms\n" +
              ";;   Java: use bounded integers\n" +
              ";;   Java: no auto simplify\n" +
              ";;   Java: allow delete axioms\n" +
              ";;   Config: Allow only proved local lemmas\n" +
              ";;   Config: Compute partial matches for quantifiers\n" +
              ";;   Config: Don't warn about subsignature\n" +
              ";;   Config: Use kodkod\n\n" +
              ";; simplifier:\n\n" +
              ";;       simp add <feature>\n;;       simp delete <feature>\n" +
              ";;       forward add <feature>\n;;       forward delete <feature>\n\n" +
              "configs:\n\n" +
              ";;    load libraries\n" +
              ";;    new spec names\n" +
              ";;    no exit all\n" +
              ";;    no work on library\n" +
              ";;    no proof locks for library\n" +
              ";;    hide library\n" +
              ";;    no directory locks\n" +
              ";;    ignore all errors\n" +
              ";;    update code\n\n")

  /**
   * Project configuration template. It is the same text as the unit template except for one
   * Ruleset option line, and it has no two trailing spaces after the single heuristics heading.
   */
  def config_project_skel() =
    lformat(";;; this is a comment\n\n" +
              ";; heuristics:\n\n" +
              ";; ### heuristic sets ###\n" +
              ";;   PL Heuristics + Struct. Ind.\n" +
              ";;   PL Heuristics + Case Splitting\n" +
              ";;   PL Heuristics\n" +
              ";;   Cntex Heuristics\n" +
              ";;   SC Heuristics\n" +
              ";;   DL Heuristics + Induction\n" +
              ";;   DL Heuristics + Case Splitting\n" +
              ";;   DL Heuristics\n" +
              ";;   DL Heuristics + Induction\n" +
              ";;   DL Heuristics + Case Splitting\n" +
              ";;   DL Heuristics\n" +
              ";;   TL Heuristics\n" +
              ";;   TL Heuristics + Case Splitting\n" +
              ";;   TL Heuristics + Exec\n" +
              ";;   TL Heuristics + Exec + CS\n" +
              ";;   TL Heuristics + Breadth First Exec\n" +
              ";; ### single heuristics\n" +
              ";;   symbolic execution\n" +
              ";;   conditional right split\n;;   conditional left split\n;;   conditional\n" +
              ";;   split\n;;   contract and execute\n;;   use patterns\n;;   induction\n" +
              ";;   unfold\n;;   strong unfold\n;;   weak unfold\n;;   calls nonrecursive\n" +
              ";;   calls nonrec nowhile\n;;   calls concrete\n;;   calls flat\n;;   bounded calls\n" +
              ";;   omega\n;;   loop exit\n;;   unwind\n;;   execute loop\n;;   exec loop\n" +
              ";;   simplifier\n;;   cntex batch mode\n;;   strong simplifier\n" +
              ";;   Quantifier closing\n;;   axiom cut\n;;   rewrite\n;;   constructor cut\n" +
              ";;   forward\n;;   elimination\n;;   var elimination\n;;   if-then-else split\n" +
              ";;   dl case distinction\n;;   pl case distinction\n;;   strong pl case distinction\n" +
              ";;   cut\n;;   weak cut\n;;   Quantifier\n;;   lemma closing\n;;   apply ind once\n" +
              ";;   apply ind\n;;   apply ind closing\n;;   structural induction\n;;   batch mode\n" +
              ";;   proof lemma\n;;   apply VD induction\n;;   annotation\n" +
              ";;   smt (100ms)\n;;   smt (500ms)\n\n" +
              ";;   ### heuristics for basicrules (usebasicrules? options) = T ###\n" +
              ";;   axiom\n;;   prop simplification\n;;   insert equation\n;;   prop split\n" +
              ";;   smart basic case distinction\n;;   discard quantifier\n\n" +
              ";;   ###  heuristics for TL ###\n" +
              ";;   tl call\n;;   tl nosplit\n;;   tl split\n;;   tl unwind\n;;   tl step nosplit\n" +
              ";;   tl step split\n;;   tl step\n;;   tl switch\n;;   tl weaken\n;;   tl prefix cut\n" +
              ";;   tl extract vars\n\n" +
              ";;   ### Java heuristics ###\n" +
              ";;   simple java stuff\n;;   after simplify java stuff\n;;   always doit java stuff\n" +
              ";;   java jump\n" +
              ";;   Java: new <exception>\n\n" +
              ";; options:\n\n" +
              ";;   Simplifier: No positive/negative tests\n" +
              ";;   Simplifier: Use only proved local simps\n" +
              ";;   Simplifier: No automatic closing test\n" +
              ";;   Tree: Keep old versions of proofs\n" +
              ";;   Tree: Show local simprules.\n" +
              ";;   Tree: collapse symbolic execution.\n" +
              ";;   Replay: Don't save replayed proofs\n" +
              ";;   Replay: Use extra heuristics\n" +
              ";;   Replay: Use simprules of old proof only\n" +
              ";;   Replay: Use simprules of old proofsteps only\n" +
              ";;   Context: Ask if only one rule\n" +
              ";;   Context: Show all rules\n" +
              ";;   Context: Add abbrev command\n" +
              ";;   Context: Add weakening command\n" +
              ";;   Context: Add insert DL lemma\n" +
              ";;   Context: Don't show info command\n" +
              ";;   Context: Don't abbreviate long rewrite rules\n" +
              ";;   Context: Don't show TL rules\n" +
              ";;   Ruleset: Use basic rules\n" +
              ";;   Ruleset: Use old DL rules (no partial functions)\n" +
              ";;   Ruleset: Use heap assignments\n" +
              ";;   Ruleset: Use partial DL rules\n" +
              ";;   Single User: Ignore all locks\n" +
              ";;   View: Pretty print formulas on single lines\n" +
              ";;   View: Show Ind-Hyp\n" +
              ";;   View: Pretty print Java\n" +
              ";;   View: Pretty print html\n" +
              ";;   View: Show no specs in hot lemmas\n" +
              ";;   Java: accept native\n" +
              ";;   Java: natives use no static fields\n" +
              ";;   Java: no predefined classes\n" +
              ";;   Java: hide generated axioms\n" +
              ";;   Java: use bounded integers\n" +
              ";;   Java: no auto simplify\n" +
              ";;   Java: allow delete axioms\n" +
              ";;   Config: Allow only proved local lemmas\n" +
              ";;   Config: Compute partial matches for quantifiers\n" +
              ";;   Config: Don't warn about subsignature\n" +
              ";;   Config: Use kodkod\n\n" +
              ";; simplifier:\n\n" +
              ";;       simp add <feature>\n;;       simp delete <feature>\n" +
              ";;       forward add <feature>\n;;       forward delete <feature>\n\n" +
              "configs:\n\n" +
              ";;    load libraries\n" +
              ";;    new spec names\n" +
              ";;    no exit all\n" +
              ";;    no work on library\n" +
              ";;    no proof locks for library\n" +
              ";;    hide library\n" +
              ";;    no directory locks\n" +
              ";;    ignore all errors\n" +
              ";;    update code\n\n")

}
