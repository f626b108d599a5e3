/*
 * Checks that text typed into a signature view's search panel narrows the view's entries and that
 * hiding the panel restores all of them; the signature gives six entries.
 */
package jkiv.gui.unitwindow

import java.awt.GraphicsEnvironment
import java.awt.event.KeyEvent
import javax.swing.{JFrame, JList}

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._

import jkiv.database.SignatureView
import jkiv.gui.util.JKivTextField
import kiv.expr.{Funtype, Op, TyCo, Xov}
import kiv.signature.sigconstrs.mksignature

class SignatureSearchPanelTest {

  @Test def typingNarrowsTheEntriesAndHidingRestoresThem(): Unit = {
    val elem = TyCo(Symbol("elem"))
    val list = TyCo(Symbol("list"))
    val sig = mksignature(List(elem, list),
      List(new Op(Symbol("nil"), list), new Op(Symbol("cons"), Funtype(List(elem, list), list))), Nil,
      List(Xov(Symbol("x"), list, false), Xov(Symbol("a"), elem, false)), Nil)
    val view = new SignatureView(sig)
    val panel = new SignatureSearchPanel(view)
    // The frame is only for display, so the assertions also run headless.
    if (!GraphicsEnvironment.isHeadless) {
      val frame = new JFrame("signature")
      frame.add(new JList(view))
      frame.add(panel, java.awt.BorderLayout.SOUTH)
      frame.pack()
      frame.setVisible(true)
    }
    // Re-read on each use, so it reflects the current filter.
    def shown = (0 until view.getSize).map(view.getElementAt).toList
    val field = panel.getComponents.collectFirst { case f: JKivTextField => f }.get
    assertFalse(panel.isVisible)
    panel.toggleVisible()
    assertTrue(panel.isVisible)

    field.setText("list")
    // setText raises no key event, so a key release is sent to each listener by hand to start
    // filtering.
    field.getKeyListeners.foreach(_.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_T, 't')))
    // Only the sort elem and the variable a lack list, leaving four of six.
    assertEquals(List("sort list", "nil : list", "cons : (elem × list) → list", "x : list"), shown)
    assertEquals(4, view.getSize)

    panel.toggleVisible()
    assertFalse(panel.isVisible)
    assertEquals(view.allEntries, shown)
    assertEquals(6, view.getSize)
  }
}
