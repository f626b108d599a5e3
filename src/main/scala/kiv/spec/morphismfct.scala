/*
 * Rewrites datatype definitions under a morphism or a mapping. For each definition the sort type
 * is translated and its constructors are translated by their own methods. Set-defined datasorts
 * also get translated set selectors and keep the original third field. A sort that does not come
 * out as a single plain sort aborts the whole list. get_op_of_mapres takes the operation out of a
 * mapping result that holds only one.
 */
package kiv.spec

import kiv.expr._
import kiv.prog._
import kiv.util.basicfuns._
import kiv.printer.prettyprint._

object morphismfct {

// apply morphism and mapping to datasort definition list, including internal constructordefs

  def apply_morphism_datasortdefs(dsort_defs: List[Datasortdef], mo : Morphism) : List[Datasortdef] = {
     val ndsds : List[Datasortdef] =
        for (ds <- dsort_defs) yield {
          val newtype = ds.sorttype.apply_morphism(mo)
          // A morphism may map a sort to a function type, which cannot head a datasortdef, so that
          // case reports an error instead.
          if (newtype.sortp()) {
            val newSort = newtype.toSort
            val newConstructordefs = ds.constructordeflist.map(_.apply_morphism(mo))
            if (ds.datasortsetdefp) {
              val newSetSelectors = ds.all_setfcts_datasortsetdef.map(_.map(_.ap_morphism_op(mo)))
              // keep the third field of the original definition
              val Datasortdef(_, _, dsstr, _) = ds
              ds.copy(newSort.toType, newConstructordefs, dsstr, Some(newSetSelectors))
            } else
              ds.copy(newSort.toType, newConstructordefs)
          }
        else
          print_error_anyfail(xformat("Cannot apply morphism that maps sort to function type on datasortdef defining sort ~A",ds.sorttype.tyco))
        }
     ndsds
  }

  def apply_mapping_datasortdefs(dsort_defs : List[Datasortdef], map : Mapping, gvars: List[Xov], avars : List[Xov]) : List[Datasortdef] = {

    val ndsds : List[Datasortdef] =
      for (ds <- dsort_defs) yield {
      val newSorts = ds.sorttype.apply_mapping(map)
      // Mapping a type gives a list. A sort mapped to several sorts, or to a non-sort, fails here.
      if (newSorts.length == 1 && newSorts.head.sortp()) {
        val newSort = newSorts.head.toSort
        val newConstructordefs = ds.constructordeflist.map(_.apply_mapping(map, gvars, avars))
        if (ds.datasortsetdefp) {
          // set selectors that are not mapped to a single operation are dropped
          val newSetSelectorsOpt = ds.all_setfcts_datasortsetdef.map(_.map(e => {
            // The result pairs a program with expressions. A selector is kept only when the
            // program is Skip and there is exactly one expression, an operation.
            val newE = e.toInstOp.apply_mapping(map, gvars, avars)
            if (newE._1 == Skip && newE._2.size == 1 && newE._2.head.opp) Some(newE._2.head.rawop) else None
          }))
          // Flattening drops the None entries, so a selector group can end up shorter than before.
          val newSetSelectors = newSetSelectorsOpt.map(_.flatten)
          // keep the third field of the original definition
          val Datasortdef(_, _, dsstr, _) = ds
          ds.copy(newSort.toType, newConstructordefs, dsstr, Some(newSetSelectors))
        } else
          ds.copy(newSort.toType, newConstructordefs)
      } else fail
    }
   ndsds
  }

  def get_op_of_mapres(x : (Prog, List[Expr])) : Op =
    // For example, a result of Skip with one instantiated operation yields that raw operation. A
    // non-skip program or two expressions fails.
    if (x._1.skipp && x._2.length == 1 && x._2.head.instopp) x._2.head.rawop else fail

}
