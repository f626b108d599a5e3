/*
 * Builds a Signature from sorts, total operations, procedures, variables and partial operations,
 * in that order.
 */
package kiv.signature

import kiv.expr._

object sigconstrs {
  def mksignature(sorts: List[TyCo], ops: List[NumOp], procs: List[kiv.prog.AnyProc], vars: List[Xov], pops: List[NumOp]): Signature =
    Signature(sorts, ops, procs, vars, pops)
}
