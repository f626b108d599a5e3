/*
 * Gives the free value of this theorem's theoremseq.
 */
package kiv.spec

trait CheckEnrGenDataspecTheorem {self: Theorem  =>
             def free_theorem = theoremseq.free
}
