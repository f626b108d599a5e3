/*
 * Factory functions for the contract kinds. Each passes its arguments unchanged to the matching
 * constructor and returns the new object with its concrete type. Partial and total contracts take
 * a name, a precondition and a postcondition. The struct and well-founded variants add a
 * structbound expression. The rely-guarantee variants add rely, guarantee and inv.
 */
package kiv.spec

import kiv.expr.Expr

object contractconstrs {

  def mkpartialcontract(name: String,
                        precondition: Expr,
                        postcondition: Expr) : Partialcontract = {
    new Partialcontract(name, precondition, postcondition)
  }

  def mktotalcontract(name: String,
                      precondition: Expr,
                      postcondition: Expr) : Totalcontract = {
    new Totalcontract(name, precondition, postcondition)
  }

  /**
   * Takes the same arguments as mktotalwfcontract, so the chosen factory alone decides the
   * contract kind.
   */
  def mktotalstructcontract(name: String,
                            precondition: Expr,
                            postcondition: Expr,
                            structbound: Expr) : Totalstructcontract = {
    new Totalstructcontract(name, precondition, postcondition, structbound)
  }

  def mktotalwfcontract(name: String,
                        precondition: Expr,
                        postcondition: Expr,
                        structbound: Expr) : Totalwfcontract = {
    new Totalwfcontract(name, precondition, postcondition, structbound)
  }

  /**
   * Postcondition comes last here, after rely, guarantee and inv, matching the constructor's
   * order.
   */
  def mktotalrgicontract(name: String,
                         precondition: Expr,
                         rely: Expr,
                         guarantee: Expr,
                         inv: Expr,
                         postcondition: Expr) : Totalrgicontract = {
    new Totalrgicontract(name, precondition, rely, guarantee, inv, postcondition)
  }

  def mkpartialrgicontract(name: String,
                           precondition: Expr,
                           rely: Expr,
                           guarantee: Expr,
                           inv: Expr,
                           postcondition: Expr) : Partialrgicontract = {
    new Partialrgicontract(name, precondition, rely, guarantee, inv, postcondition)
  }

}
