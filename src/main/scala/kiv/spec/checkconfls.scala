/*
 * Turns signature-checking results into lists of printable messages. eval_errors takes a signature
 * and emits one message for each non-empty category: sorts, constants, functions, predicates,
 * procedures, variables and partial operations. Each message is built from the caller's format
 * string, the category name and its members. eval_confls formats symbols with their conflicting
 * operations, lone symbols and undeclared sorts. Both build one list per category and flatten them
 * with mk_append, so empty categories add nothing.
 */
package kiv.spec

import kiv.expr.Op
import kiv.signature.{Signature, globalsig}
import kiv.printer.prettyprint._
import kiv.util.primitive.mk_append

object checkconfls {

  /**
   * True when the global signature holds several entries for the symbol; callers then print the
   * operation's type so that same-named entries can be told apart.
   */
  def more_than_one_sig_entry(sym: Symbol): Boolean =
    globalsig.all_sig_entries(sym).length > 1

  def eval_errors(x_sig: Signature, printstring: String) = {
    val x_sorts = x_sig.sortlist
    val x_consts = x_sig.constlist
    val x_fcts = x_sig.fctlist
    val x_prds = x_sig.prdlist
    val x_procs = x_sig.proclist
    val x_vars = x_sig.varlist
    val x_pops = x_sig.poplist

    // Functions, predicates and partial operations with overloaded symbols are printed with their
    // type; all others are printed by name only. This sequence also fixes the order of the
    // messages.
    mk_append(List(
      if (!x_sorts.isEmpty) List(xformat(printstring, "sort", x_sorts)) else List(),
      if (!x_consts.isEmpty) List(xformat(printstring, "constant", x_consts)) else List(),
      if (!x_fcts.isEmpty)
        List(
          xformat(printstring, "function", x_fcts.map(fu =>
            if (more_than_one_sig_entry(fu.opsym)) xformat("~%~A :: ~A~%", fu, fu.typ)
            else xformat("~A", fu))))
      else List(),
      if (!x_prds.isEmpty)
        List(
          xformat(printstring, "predicate", x_prds.map(p =>
            if (more_than_one_sig_entry(p.opsym)) xformat("~%~A :: ~A~%", p, p.typ)
            else xformat("~A", p))))
      else List(),
      if (!x_procs.isEmpty) List(xformat(printstring, "procedure", x_procs)) else List(),
      if (!x_vars.isEmpty) List(xformat(printstring, "variable", x_vars)) else List(),
      if (!x_pops.isEmpty)
        List(
          xformat(printstring, "partial operation", x_pops.map(fu =>
            if (more_than_one_sig_entry(fu.opsym)) xformat("~%~A :: ~A~%", fu, fu.typ)
            else xformat("~A", fu))))
      else List()))
  }

  def eval_confls(
      xsyms_syms_and_symops_list: (List[Symbol], (List[Symbol], List[(Symbol, List[Op])])),
      formatstring: String,
      formatstring2: String) = {
    val xsyms = xsyms_syms_and_symops_list._1
    val syms = xsyms_syms_and_symops_list._2._1
    // Each symbol is paired with its operations, and each operation is shown as its type and
    // priority.
    val symops_list = xsyms_syms_and_symops_list._2._2

    mk_append(List(
      symops_list.map(symops =>
        lformat(
          formatstring,
          symops._1,
          symops._2.map(op =>
            lformat("~A prio ~A", op.typ, op.prioint)))),
      syms.map(sym => lformat(formatstring2, sym)),
      if (xsyms.isEmpty) List()
      else List(lformat("The following sorts are used in operations, but not declared~%~{~A~^,~}~%", xsyms))))
  }
}
