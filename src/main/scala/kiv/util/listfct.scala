package kiv.util

import kiv.basic.Failure
import kiv.util.basicfuns.fail

/** Further list functions (association lists, triples, positions). */
object listfct {

  /** The second component of the first pair whose first component is key; fails if there is none. */
  def assocsnd[A, B](key: A, alist: List[(A, B)]): B = alist.find(_._1 == key) match {
    case Some(p) => p._2
    case None => fail()
  }

  /** f mapped over corresponding pairs; the pairs on which f fails are dropped. */
  def mapremove2[A, B, C](f: (A, B) => C, l1: List[A], l2: List[B]): List[C] =
    (l1, l2).zipped.toList.flatMap(p => try List(f(p._1, p._2)) catch { case Failure => Nil })

  /** l without the element at the 1-based position pos. */
  def remove_element[A](pos: Int, l: List[A]): List[A] = l.take(pos - 1) ::: l.drop(pos)

  def triple1s[A, B, C](l: List[(A, B, C)]): List[A] = l.map(_._1)
  def triple2s[A, B, C](l: List[(A, B, C)]): List[B] = l.map(_._2)
  def triple3s[A, B, C](l: List[(A, B, C)]): List[C] = l.map(_._3)

  /** The list sorted (stably) by the order lessp. */
  def sortalist[A](lessp: (A, A) => Boolean, l: List[A]): List[A] = l.sortWith(lessp)
}
