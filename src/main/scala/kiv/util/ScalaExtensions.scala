package kiv.util

import scala.reflect.ClassTag

/** Extension methods on Scala collections. */
object ScalaExtensions {
  implicit class ListExtensions[A](val l: List[A]) extends AnyVal {
    /** The elements of the runtime class T. */
    def filterType[T: ClassTag]: List[T] = l.collect { case x: T => x }
  }
}
