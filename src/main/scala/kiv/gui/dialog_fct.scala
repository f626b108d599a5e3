package kiv.gui

import kiv.basic.Cancelerror

/** Functions of the dialogs with the user. */
object dialog_fct {
  /** Throws a Cancelerror if the user interrupted the running computation (its thread was interrupted). */
  def checkInterrupted: Unit = if (Thread.interrupted()) throw Cancelerror(List("Interrupted."))
}
