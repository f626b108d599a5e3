/*
 * Prefix and suffix tests on strings, via startsWith and endsWith.
 */
package kiv.util

/** String tests. */
object morestringfuns {
  def string_begins_with(s: String, prefix: String): Boolean = s.startsWith(prefix)
  def string_ends_with(s: String, suffix: String): Boolean = s.endsWith(suffix)
}
