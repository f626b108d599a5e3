/*
 * A search bar for a signature view that starts hidden: each key release sends the field's whole
 * text to searchString, and hiding the bar again restores every entry through setAllEntries.
 */
package jkiv.gui.unitwindow

import java.awt.BorderLayout
import java.awt.event.{KeyEvent, KeyListener}
import javax.swing.{BorderFactory, JLabel}

import jkiv.GlobalProperties
import jkiv.database.SignatureView
import jkiv.gui.util.{JKivPanel, JKivTextField}

class SignatureSearchPanel(val signature: SignatureView) extends JKivPanel {
  private val searchField: JKivTextField = new JKivTextField()

  this.setLayout(new BorderLayout())
  this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5))
  this.add(new JLabel("Search: "), BorderLayout.WEST)
  this.add(searchField, BorderLayout.CENTER)
  this.setBackground(GlobalProperties.getColor("StrategyFrame.Goal.BG"))
  this.setVisible(false)

  searchField.addKeyListener(new KeyListener {
    override def keyTyped(e: KeyEvent): Unit = {}

    override def keyPressed(e: KeyEvent): Unit = {}

    // Released rather than pressed, because by then the keystroke is already part of the field's
    // text, so the search sees it.
    override def keyReleased(e: KeyEvent): Unit = signature.searchString(searchField.getText())
  })

  def toggleVisible(): Unit = {
    this.setVisible(!this.isVisible)


    // Focus moves to the field on showing so the user can type straight away.
    if (isVisible) searchField.requestFocus()
    if (!isVisible) signature.setAllEntries()
  }
}
