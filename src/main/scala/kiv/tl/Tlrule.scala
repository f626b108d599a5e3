package kiv.tl

import kiv.util.Hashval

/**
 * A rule: r_func gives the options of a state, each a name and a deferred application. A rule that
 * does not apply fails. r_hash is the key of the top operator of the formulas it applies to.
 */
case class Tlrule[A, B](r_hash: Hashval, r_name: String, r_func: Tlstate[A] => List[(String, () => Tlstate[B])])

/**
 * A primitive rule, split into a cheap test (it fails if the rule does not apply, else it gives the
 * argument of the application) and the application that does the work.
 */
case class Primtlrule[A, B, C](primr_hash: Hashval, primr_name: String,
                               primr_testfunc: Tlstate[A] => C, primr_appfunc: (Tlstate[A], C) => Tlstate[B])
