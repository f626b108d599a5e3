package kiv.spec

/**
 * An instantiation mapping: its maps, its renamings, and all its entries as maps (the maps
 * followed by the renamings turned into maps).
 */
case class Mapping(symmaplist: List[Symmap], symrenlist: List[Symren], allsymmaps: List[Symmap])
