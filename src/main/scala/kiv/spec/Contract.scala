package kiv.spec

import kiv.expr.Expr

/** A named procedure contract with its pre- and postcondition (built by contractconstrs). */
abstract class Contract {
  def name: String
  def precondition: Expr
  def postcondition: Expr
}

/** If the precondition holds and the procedure terminates, the postcondition holds afterwards. */
case class Partialcontract(name: String, precondition: Expr, postcondition: Expr) extends Contract

/** If the precondition holds, the procedure terminates and the postcondition holds afterwards. */
case class Totalcontract(name: String, precondition: Expr, postcondition: Expr) extends Contract

/** A total contract whose termination is shown by the structural bound structbound. */
case class Totalstructcontract(name: String, precondition: Expr, postcondition: Expr, structbound: Expr) extends Contract

/** A total contract whose termination is shown by the well-founded bound structbound. */
case class Totalwfcontract(name: String, precondition: Expr, postcondition: Expr, structbound: Expr) extends Contract

/** A total rely-guarantee contract: the procedure runs under the rely, keeps the guarantee and the invariant inv. */
case class Totalrgicontract(name: String, precondition: Expr, rely: Expr, guarantee: Expr, inv: Expr, postcondition: Expr) extends Contract

/** The partial rely-guarantee contract. */
case class Partialrgicontract(name: String, precondition: Expr, rely: Expr, guarantee: Expr, inv: Expr, postcondition: Expr) extends Contract
