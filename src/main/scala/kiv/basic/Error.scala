package kiv.basic

import kiv.parser.{Location, SourceLocation}

trait WithErrorPos extends SourceLocation {
  var errorPos = ""
}

/** KIV base exception class, used for all errors. Exceptions have no toolname or sourcelocation
 *
 * @param cause (Java) cause of this exception.
 */
abstract class KIVError(cause: Throwable = null)
  extends RuntimeException(cause:Throwable) {
  def errorstringlist : List[String]
  /** Human readable type of this exception.
   * @return Exception class name.
   */
  def typeOfError : String = this.asInstanceOf[Product].productPrefix

  /** Detailed string representation including stack trace.
   * @return Error message with stack trace.
   */
  override def toString =
    typeOfError + ": " + errorstringlist + "\n" + "Stacktrace:\n" + stackTraceToString(getStackTrace) + causeToString(cause)

  /**
   * Walks the whole cause chain recursively and stops at the first null cause.
   */
  private def causeToString(cause: Throwable): String = if (cause == null) ""
  else "\ncaused by:\n\n" + cause.toString + "\nStacktrace:\n" + stackTraceToString(cause.getStackTrace) + causeToString(cause.getCause)

  private def stackTraceToString(stackTrace : Array[java.lang.StackTraceElement]) : String = {
    val ignore_org_packages = true
    var stacktracestring = ""
    for (ste <- stackTrace) {
      // Frames whose class name starts with "org." are dropped. The flag is always true, so they
      // are never shown.
      if (!ignore_org_packages || !ste.getClassName.startsWith("org."))  {
        // A missing file name prints as "null", and an unknown line number prints as a negative
        // value.
        val ste_string = ste.getMethodName + " (" + ste.getFileName + ":" + ste.getLineNumber + ")"
        stacktracestring += "  " + ste_string + "\n"
      }
    }
    stacktracestring
  }
}

/** Exception thrown if a (KIV) type error occurs which is not a kiv.signature.Sigentry signature error.
 * @param loc optional source code location
 */
case class Typeerror(var errorstringlist : List[String], loc: Option[Location] = None)
  extends KIVError with WithErrorPos {
  // Passes the optional location to the inherited SourceLocation.
  location = loc
  /**
   * errorPos is always the first line, even when it is empty, so the message may begin with a
   * blank line.
   */
  override def toString = typeOfError + ": " + (errorPos :: errorstringlist).mkString("\n")
}

/** Exception thrown if an error occurs during parsing.
 * @param loc optional source code location
 * @param cause (Java) cause of this exception.
 */
case class Parsererror(var errorstringlist : List[String], loc: Option[Location] = None, cause: Throwable = null)
  extends KIVError(cause) with WithErrorPos {
  location = loc
  override def toString = typeOfError + ": " + (errorPos :: errorstringlist).mkString("\n")
}

/** Exception thrown if a kiv.signature.Sigentry error occurs.
 * @param loc optional source code location
 * @param cause (Java) cause of this exception.
 */
case class Signatureerror(var errorstringlist : List[String], loc: Option[Location] = None, cause: Throwable = null)
  extends KIVError(cause) with WithErrorPos  {
  location = loc
  override def toString = typeOfError + ": " + (errorPos :: errorstringlist).mkString("\n")
}

/** Exception thrown if an I/O error occurs.
 * @param cause (Java) cause of this exception.
 */
case class Ioerror(var errorstringlist : List[String], cause: Throwable = null)
  extends KIVError(cause)

/** Exception thrown to stop the KIV prover at the end of a tool.
 * @param cause (Java) cause of this exception.
 */
case class Cancelerror(var errorstringlist : List[String], cause: Throwable = null)
  extends KIVError(cause) {
}

/** Exception thrown if a file error occurs.
 * @param cause (Java) cause of this exception.
 */
case class Fileerror(var errorstringlist : List[String], cause: Throwable = null)
  extends KIVError(cause)


/** Exception thrown on user errors.
 * @param cause (Java) cause of this exception.
 */
case class Usererror(var errorstringlist : List[String] = List(""), cause: Throwable = null)
  extends KIVError(cause) {
  /**
   * Wraps a single message so Java-style callers can pass a plain string.
   */
  def this(s : String) = this(List(s))
}

/** Exception thrown by non-KIV Java errors.
 * @param cause (Java) cause of this exception.
 */
case class Javaerror(var errorstringlist : List[String], cause: Throwable = null)
  extends KIVError(cause)


/** Exception to stop the KIV prover at the end of a tool.
 */
object Stoperror extends KIVError {
  def errorstringlist(): List[String] = List()
  /**
   * Overridden because this object is not a Product, so the inherited cast would fail.
   */
  override def typeOfError : String = "Stoperror"
  // no stack trace is recorded
  override def getStackTrace() : Array[java.lang.StackTraceElement] = Array()
}

/** Exception thrown to stop sequent nodes with !...!
 */
case class Brancherror() extends KIVError  {
  def errorstringlist(): List[String] = List()
}

/** Exception thrown if the control-C (interrupt) is fired. */
object Exiterror extends KIVError {
  def errorstringlist(): List[String] = List()
  /**
   * Overridden because this object is not a Product, so the inherited cast would fail.
   */
  override def typeOfError : String = "Exiterror"
  // no stack trace is recorded
  override def getStackTrace() : Array[java.lang.StackTraceElement] = Array()
}

/** Exception thrown by ksm machine. */
object Failure extends KIVError {
  def errorstringlist(): List[String] = List()
  override def toString = "Failure"
  /**
   * Overridden because this object is not a Product, so the inherited cast would fail.
   */
  override def typeOfError : String = "Failure"
  // no stack trace is recorded
  override def getStackTrace() : Array[java.lang.StackTraceElement] = Array()
}
