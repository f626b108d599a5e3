package kiv.kivstate

import kiv.util.listfct.assocsnd

/** Reading the sections of a unit's or project's config (heuristics, options, simplifier, configs). */
object configfct {
  /**
   * The lines of the `simplifier:' section, split into words, e.g. List("forward", "add", feature);
   * fails if the config has no such section.
   */
  def get_config_simp(allconfigs: List[(String, List[List[String]])]): List[List[String]] =
    assocsnd("simplifier", allconfigs)
}
