package jkiv.gui.util

import javax.swing.JPanel

/** The project's panel: a JPanel laid out by its users. */
class JKivPanel extends JPanel
