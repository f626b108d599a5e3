package kiv.prog

/** Constructors of procedure declaration lists. */
object procpdlconstrs {
  def mkpdl(procdecls: List[Procdecl]): Pdl = Pdl(procdecls)
}
