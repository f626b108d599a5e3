package kiv

package object lemmabase {
  /** A recursive definition kept with an instance's lemma base: the definitions splitspec computes. */
  type RecDef = kiv.spec.SwaiRecDef
}
