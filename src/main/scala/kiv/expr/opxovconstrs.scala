package kiv.expr

import kiv.basic.Signatureerror
import kiv.signature.globalsig
import kiv.util.basicfuns.fail

/** Constructors of operations and variables. */
object opxovconstrs {
  def mkop(sym: Symbol, typ: Type, prio: Int, fixity: Fixity, leftp: Boolean): Op = new Op(sym, typ, prio, fixity, false, leftp)
  /** The variable named sym of the current signature; a Signatureerror if there is none. */
  def mkxov(sym: Symbol): Xov = globalsig.readcurrentsig.xov(sym) match {
    case Some(x) => x
    case None => throw Signatureerror(List("Undeclared variable " + sym.name))
  }
  /** The operation of the current signature with this name and type; fails if there is none. */
  def makecachedop(sym: Symbol, typ: Type): Op = globalsig.readcurrentsig.ops(sym).find(_.typ == typ) match {
    case Some(op) => op
    case None => fail()
  }
  val predef_vars: List[Xov] = globalsig.predef_vars
}
