package kiv.util

import kiv.printer.{Prepenv, Prepobj}

/**
 * The root of the project's data types. prep lays the object out for printing; the printer
 * (prettyprint.pp, and ~A in lformat) goes through it. By default the object prints as its
 * own text; kinds with a printer routine of Prepenv override prep to call it.
 */
trait KivType {
  def prep(container: Any, pos: Int, pe: Prepenv): Prepobj = Prepobj(container, pos, List(toString))
}
