/*
 * Declares a trait with no members that only Expr types can mix in.
 */
package kiv.spec

import kiv.expr.Expr

/**
 * Mixing this into a class that is not an Expr fails to compile.
 */
trait SpecsFctExpr{ self: Expr =>

}
