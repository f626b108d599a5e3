package jkiv.gui.util

import javax.swing.JTextField

/** The project's one-line text field. */
class JKivTextField extends JTextField
