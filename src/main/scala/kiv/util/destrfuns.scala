package kiv.util

/** List functions that may reuse their arguments (the lists are immutable, so nothing is destroyed). */
object destrfuns {
  /** The elements of l1 followed by those of l2 that are not in l1. */
  def destrunion[A](l1: List[A], l2: List[A]): List[A] = l1 ::: l2.filterNot(l1.contains)
}
