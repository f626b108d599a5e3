package kiv.util

/** String functions with 1-based positions. */
object stringfuns {
  /** The characters from the 1-based position from to the position to (inclusive), cut at the end of s. */
  def substring(s: String, from: Int, to: Int): String = s.slice(from - 1, to)
}
