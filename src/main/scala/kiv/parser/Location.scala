package kiv.parser

/** A place in a source text: 1-based line and column, and the file (or text) it is in. */
case class Location(line: Int, column: Int, file: String = "") {
  override def toString = (if (file.isEmpty) "" else file + ":") + line + ":" + column
}

/** Mixed into objects (errors, parsed entities) that may know where in a source text they come from. */
trait SourceLocation {
  var location: Option[Location] = None
}
