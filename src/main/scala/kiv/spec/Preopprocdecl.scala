package kiv.spec

import kiv.expr.Expr
import kiv.prog.{Abort, Fpl, If, Prog}
import kiv.util.KivType
import kiv.signature.globalsig

/**
  * procedure declaration with optional pre- and postcondition
  */
case class Preopprocdecl(name : String, procsym : Symbol, fpl : Fpl, precondition : Option[Expr], postcondition : Option[Expr], prog : Prog)
  extends KivType
{
  def calledprocsyms_only_preprocdeclc : List[Symbol] =
    // Keeps only the symbols whose paired flag is false.
    prog.functp[Unit](Some(Nil))._1.filterNot(_._2).map(_._1)

  // guards the body with the precondition, aborting if it does not hold
  def add_precondition() : Preopprocdecl = {
    val newProg = precondition match {
      case None => prog
      // A precondition equal to the true operator needs no guard, so the body stays as it is.
      case Some(x) if globalsig.true_op == x => prog
      case Some(phi) => If(phi, prog, Abort)
    }
    copy(prog = newProg)
  }

}
