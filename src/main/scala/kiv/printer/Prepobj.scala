package kiv.printer

/** An object laid out for printing: its text lines, with the container and position it was prepared in. */
case class Prepobj(container: Any, pos: Int, lines: List[String])
