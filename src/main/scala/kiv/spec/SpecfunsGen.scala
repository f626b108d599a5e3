package kiv.spec

import kiv.util.primitive._

trait SpecfunsGen {
  self: Gen =>

  // true if stronggen covers the sorts of this gen and, restricted to them, its constructors
  def is_weaker_gen(stronggen : Gen) : Boolean =
    // A free weak gen needs a free strong gen. It also needs its constants and its functions to
    // equal the strong ones on its sorts.
    subsetp(gensortlist, stronggen.gensortlist) &&
    (!freep || stronggen.freep) && {
      val strongconstliofweaksorts = stronggen.genconstlist.filter(co => gensortlist.contains(co.typ))
      val strongfctliofweaksorts = stronggen.genfctlist.filter(fc => gensortlist.contains(fc.targettype))
      subsetp(strongconstliofweaksorts, genconstlist) &&
      subsetp(strongfctliofweaksorts, genfctlist) &&
      (!freep || subsetp(genconstlist, strongconstliofweaksorts)
       && subsetp(genfctlist, strongfctliofweaksorts))
    }
}
