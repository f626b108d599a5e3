package jkiv

import java.awt.Color
import java.util.Properties

import kiv.basic.Usererror

/**
 * The settings of the graphical interface, read from the resource jkiv/kiv.properties. Colours are
 * written as hexadecimal RGB values (#RRGGBB).
 */
object GlobalProperties {
  private val properties: Properties = {
    val props = new Properties()
    val in = getClass.getResourceAsStream("/jkiv/kiv.properties")
    try props.load(new java.io.InputStreamReader(in, "UTF-8")) finally in.close()
    props
  }

  def getColor(key: String): Color = {
    val value = properties.getProperty(key)
    if (value == null) throw new Usererror("No colour is set for " + key)
    Color.decode(value.trim)
  }
}
