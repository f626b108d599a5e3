/*
 * A case-class symbol whose equality uses only the package name and string, never ppsym.
 */
package kiv.basic

case class Lispsym(packname : String, symstring : String)
{
  private var ppsym: String = null

  def lispsymp(): Boolean = true
}
