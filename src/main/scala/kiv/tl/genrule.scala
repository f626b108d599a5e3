package kiv.tl

import kiv.util.Hashval
import kiv.util.basicfuns.{fail, orl}

/** Combinators of rules and of rule functions (state functions that fail when they do not apply). */
object genrule {

  def r_make[A, B](name: String, func: Tlstate[A] => List[(String, () => Tlstate[B])], hash: Hashval): Tlrule[A, B] =
    Tlrule(hash, name, func)

  def r_set_name[A, B](name: String, r: Tlrule[A, B]): Tlrule[A, B] = r.copy(r_name = name)

  /** An entry (hash, name, rule) of a table of rules. */
  def r_to_nhr[A, B](hash: Hashval, name: String, r: Tlrule[A, B]): (Hashval, String, Tlrule[A, B]) = (hash, name, r)

  /**
   * The options of r1, or those of r2 if r1 fails. A rule that gives no options has not applied,
   * so r2 is also tried when r1 gives none.
   */
  def r_or2[A, B](r1: Tlrule[A, B], r2: Tlrule[A, B]): Tlrule[A, B] =
    Tlrule(if (r1.r_hash == r2.r_hash) r1.r_hash else Hashval.hashval_any(), r1.r_name,
           (state: Tlstate[A]) => orl(r1.r_func(state) match { case Nil => fail() case opts => opts },
                                      r2.r_func(state)))

  /** f1, or f2 if f1 fails. */
  def rfun_or2[A, B](f1: Tlstate[A] => Tlstate[B], f2: Tlstate[A] => Tlstate[B]): Tlstate[A] => Tlstate[B] =
    (state: Tlstate[A]) => orl(f1(state), f2(state))

  /** f, or the state unchanged if f fails. */
  def rfun_opt[A](f: Tlstate[A] => Tlstate[A]): Tlstate[A] => Tlstate[A] =
    (state: Tlstate[A]) => orl(f(state), state)
}
