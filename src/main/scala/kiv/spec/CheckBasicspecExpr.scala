/*
 * Declares an empty trait whose self-type ties it to Expr; it adds no members.
 */
package kiv.spec

import kiv.expr.Expr

trait CheckBasicspecExpr { this:Expr =>

}
