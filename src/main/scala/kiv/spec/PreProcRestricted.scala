package kiv.spec

import kiv.expr.Expr

//// Restricted Procedures

case class PreProcRestricted(proc : Symbol, restriction : Expr) {

}
