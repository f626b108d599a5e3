package kiv.spec

/**
 * An instantiation mapping: its maps, its renamings, and all its entries as maps (the maps
 * followed by the renamings turned into maps).
 */
case class Mapping(symmaplist: List[Symmap], symrenlist: List[Symren], allsymmaps: List[Symmap]) {
  /** The entries of allsymmaps by the mapped sort, operation, variable or procedure. */
  lazy val toHashMap: Map[AnyRef, Symmap] = allsymmaps.map {
    case m@Sortmap(so, _, _, _, _) => (so, m)
    case m@Opmap(op, _, _) => (op, m)
    case m@Varmap(x, _, _) => (x, m)
    case m@Procmap(p, _, _) => (p, m)
  }.toMap
}
