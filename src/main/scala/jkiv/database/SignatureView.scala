package jkiv.database

import javax.swing.AbstractListModel

import kiv.signature.Signature

/**
 * The entries of a signature as a list model that the unit window shows: its sorts, its operations
 * with their types, its procedures and its variables with their types. A search keeps the entries
 * whose text contains the search string; setAllEntries shows all of them again.
 */
class SignatureView(val signature: Signature) extends AbstractListModel[String] {
  val allEntries: List[String] =
    signature.sortlist.map(so => "sort " + so) :::
      signature.oplist.map(op => op + " : " + op.typ) :::
      signature.proclist.map(proc => "procedure " + proc) :::
      signature.varlist.map(x => x + " : " + x.typ)

  private var entries: List[String] = allEntries

  def searchString(s: String): Unit = show(allEntries.filter(_.contains(s)))

  def setAllEntries(): Unit = show(allEntries)

  private def show(newEntries: List[String]): Unit = {
    val oldSize = entries.size
    entries = newEntries
    fireContentsChanged(this, 0, math.max(oldSize, entries.size) - 1)
  }

  def getSize: Int = entries.size

  def getElementAt(index: Int): String = entries(index)
}
