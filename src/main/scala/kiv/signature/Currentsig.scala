package kiv.signature

import kiv.expr._

/**
 * The signature in use (for parsing, fresh names and lookups), with its entries indexed by symbol.
 * totaloplist and partialoplist are the signature's oplist and poplist.
 */
case class Currentsig(sortlist: List[TyCo], totaloplist: List[NumOp], proclist: List[Sigentry], varlist: List[Xov], partialoplist: List[NumOp]) {
  /** The signature; its procedures are the entries of proclist that are procedures. */
  def toSig: Signature =
    Signature(sortlist, totaloplist, proclist.collect { case p: kiv.prog.AnyProc => p }, varlist, partialoplist)

  private lazy val entrymap: Map[Symbol, List[Sigentry]] =
    (totaloplist.collect { case op: Op => op } ::: partialoplist.collect { case op: Op => op } ::: proclist ::: varlist)
      .groupBy(_.entrysym)

  /** The operations, variables and procedures named sym. */
  def entries(sym: Symbol): List[Sigentry] = entrymap.getOrElse(sym, Nil)
  /** The sort named sym, if any. */
  def sort(sym: Symbol): Option[TyCo] = sortlist.find(_.sortsym == sym)
  /** The variable named sym, if any. */
  def xov(sym: Symbol): Option[Xov] = varlist.find(_.xovsym == sym)
  /** The operations named sym. */
  def ops(sym: Symbol): List[Op] = entries(sym).collect { case op: Op => op }
  /** All symbols in use. */
  def symbols: List[Symbol] = sortlist.map(_.sortsym) ::: entrymap.keys.toList
}
