/*
 * Builds the sort, operation, variable and procedure entries of a mapping, and refuses any entry
 * that would change a predefined symbol. Each builder checks its symbol against the predefined
 * sets of globalsig or opxovconstrs before constructing the entry, and mkmapping joins symbol maps
 * with converted renamings.
 */
package kiv.spec

import kiv.basic._
import kiv.expr.{Op, Type, opxovconstrs, Xov, Expr, TyCo}
import kiv.module.Exprorproc
import kiv.printer.prettyprint._
import kiv.signature.globalsig

object mappingconstrs {

  def mksortmap(so : TyCo, mso : List[Type], restr : Expr, eqexpr : Expr, co : String) : Sortmap = {
    // A predefined sort passes only as an identity map: restriction and equality both true_op and
    // the target exactly its own type; any other map of it raises Typeerror.
    if (globalsig.predef_sorts.contains(so) &&
      (restr != globalsig.true_op || eqexpr != globalsig.true_op || mso != List(so.toType)))
      throw new Typeerror(List(lformat("Predefined sort ~A cannot be renamed in mapping", so)))
    new Sortmap(so.toType, mso, restr, eqexpr, co)
  }

  def mkopmap(op : Op, mapexprorproclist : List[Exprorproc], mapcomment : String) : Symmap = {
    if (globalsig.is_predef_op(op))
      throw new Usererror(List(lformat("Predefined operation ~A cannot be renamed in mapping", op)))
    new Opmap(op, mapexprorproclist, mapcomment)
  }

  def mkvarmap(v : Xov, mvl : List[Xov], co : String) : Varmap = {
    // A predefined variable passes only when mapped to exactly one target that is the same object
    // by reference.
    if (opxovconstrs.predef_vars.contains(v) && (mvl.size != 1 || (mvl.head ne v)))
      throw new Usererror(List(lformat("Predefined variable ~A cannot be renamed in mapping", v)))
    new Varmap(v, mvl, co)
  }

  def mkprocmap : Procmap.type = Procmap

  /**
   * The third field is x followed by each renaming turned into a symbol map, so renamings come
   * after the explicit maps.
   */
  def mkmapping(x : List[Symmap], y : List[Symren]) : Mapping = Mapping(x, y, x ::: y.map(_.symrentosymmap))

}
