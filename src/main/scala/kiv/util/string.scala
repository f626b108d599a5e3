package kiv.util

/** Fresh names. */
object string {
  /** base if it is not used, else the first of base0, base1, ... that is not used. */
  def new_name(base: String, used: List[String]): String =
    (Iterator(base) ++ Iterator.from(0).map(base + _)).find(!used.contains(_)).get
}
