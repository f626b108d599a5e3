/*
 * Holds callbacks and calls each one, in the order added, with only the new value; oldValue is not
 * passed on.
 */
package jkiv.property

import scala.collection.mutable.ListBuffer

abstract class Observable[T] {
  private val listeners = new ListBuffer[(T) => Unit]()

  def notfiyListeners(oldValue: T, newValue: T): Unit =
    listeners.foreach(listener => listener(newValue))

  def +=(listener: (T) => Unit) {
    assert(listener != null)
    listeners += listener
  }

  def -=(listener: (T) => Unit) {
    listeners -= listener
  }
}
