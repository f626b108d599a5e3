package kiv.util

import kiv.basic.Failure
import kiv.util.basicfuns.fail

/** Lisp-style list functions. Set-like functions compare with == and keep the order of their first list. */
object primitive {

  def fsts[A, B](l: List[(A, B)]): List[A] = l.map(_._1)
  def snds[A, B](l: List[(A, B)]): List[B] = l.map(_._2)

  def adjoin[A](x: A, l: List[A]): List[A] = if (l.contains(x)) l else x :: l
  def append[A](l1: List[A], l2: List[A]): List[A] = l1 ::: l2
  def mk_append[A](ll: List[List[A]]): List[A] = ll.flatten

  def remove_duplicates[A](l: List[A]): List[A] = l.distinct
  def detunion[A](l1: List[A], l2: List[A]): List[A] = (l1 ::: l2).distinct
  def mk_union[A](ll: List[List[A]]): List[A] = ll.flatten.distinct
  def detdifference[A](l1: List[A], l2: List[Any]): List[A] = l1.filterNot(l2.contains)
  /** The elements of l1 that are also in l2 (l2 may be a list of a supertype). */
  def detintersection[A](l1: List[A], l2: List[Any]): List[A] = l1.filter(l2.contains)
  def subsetp[A](l1: List[A], l2: List[Any]): Boolean = l1.forall(l2.contains)
  def set_equal[A](l1: List[A], l2: List[A]): Boolean = subsetp(l1, l2) && subsetp(l2, l1)
  def get_duplicates[A](l: List[A]): List[A] = l.diff(l.distinct).distinct
  def remove_equal_once[A](x: A, l: List[A]): List[A] = l.diff(List(x))

  def detunionmap[A, B](f: A => List[B], l: List[A]): List[B] = l.flatMap(f).distinct
  def detnunionmap[A, B](f: A => List[B], l: List[A]): List[B] = l.flatMap(f).distinct
  def detunionmapequal[A, B](f: A => List[B], l: List[A]): List[B] = l.flatMap(f).distinct

  def map2[A, B, C](f: (A, B) => C, l1: List[A], l2: List[B]): List[C] = (l1, l2).zipped.map(f)
  def forall2[A, B](p: (A, B) => Boolean, l1: List[A], l2: List[B]): Boolean = l1.length == l2.length && (l1, l2).zipped.forall(p)

  /** f mapped over l; the elements on which f fails are dropped. */
  def mapremove[A, B](f: A => B, l: List[A]): List[B] =
    l.flatMap(x => try List(f(x)) catch { case Failure => Nil })

  /** The first element satisfying p; fails if there is none. */
  def find[A](p: A => Boolean, l: List[A]): A = l.find(p) match { case Some(x) => x case None => fail() }

  /** The 1-based position of x in l; fails if x is absent. */
  def posfail[A](x: A, l: List[A]): Int = { val i = l.indexOf(x); if (i < 0) fail() else i + 1 }

  def divide[A](p: A => Boolean, l: List[A]): (List[A], List[A]) = l.partition(p)
  def maxlist(l: List[Int]): Int = l.max

  /** map that returns l itself when f returns every element unchanged (eq). */
  def smapcar[A <: AnyRef](f: A => A, l: List[A]): List[A] = {
    val res = l.map(f)
    if ((res, l).zipped.forall(_ eq _)) l else res
  }

  /**
   * start and, transitively, every key of alist whose list (of what the key uses) contains one of
   * them, in the order found.
   */
  def dettransusersof[A](start: List[A], alist: List[(A, List[A])]): List[A] = {
    val users = alist.collect { case (k, used) if !start.contains(k) && used.exists(start.contains) => k }.distinct
    if (users.isEmpty) start else dettransusersof(start ::: users, alist)
  }
  def transusersof[A](start: List[A], alist: List[(A, List[A])]): List[A] = dettransusersof(start, alist)
  /** f mapped over l, the results appended. */
  def FlatMap[A, B](f: A => List[B], l: List[A]): List[B] = l.flatMap(f)
  /** The curried form FlatMap(f)(l). */
  def FlatMap[A, B](f: A => List[B])(l: List[A])(implicit d: DummyImplicit): List[B] = l.flatMap(f)
  /** The curried form detunionmap(f)(l). */
  def detunionmap[A, B](f: A => List[B])(l: List[A])(implicit d: DummyImplicit): List[B] = detunionmap(f, l)
  /** The curried form mapremove(f)(l). */
  def mapremove[A, B](f: A => B)(l: List[A])(implicit d: DummyImplicit): List[B] = mapremove(f, l)

  /** The second component of the first pair whose first component equals key. */
  def assocsndbag[A, B](key: A, alist: List[(A, B)]): Option[B] = alist.find(_._1 == key).map(_._2)
  /** FlatMap that leaves l itself unchanged (a fresh result list). */
  def FlatMapCopy[A, B](f: A => List[B], l: List[A]): List[B] = l.flatMap(f)
}
