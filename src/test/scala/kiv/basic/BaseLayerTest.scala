/*
 * Tests of the base layer: the skeleton texts of installskels, lformat directives, how errors
 * print, terminal ids against their names, and the order in which an Observable calls its
 * listeners.
 */
package kiv.basic

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import kiv.parser.Terminals
import kiv.printer.prettyprint.lformat
import kiv.spec.installskels
import jkiv.property.Observable

class BaseLayerTest {

  @Test def skeletonsAreFilledIn(): Unit = {
    val gen = installskels.get_skel_gendataspec(List("P", "nat", "list"))
    assertTrue(gen.contains("parameter P\n"))
    assertTrue(gen.contains("\n       using nat, list\n"))
    assertEquals("instantiate parameter P1, P2 < S with U1, U2 by mapping\n\n\n\n\n\nend instantiate\n",
      installskels.get_skel_instantiatedspec(List("P1", "P2", "S", "U1", "U2"), 2))
    assertTrue(installskels.get_skel_enrichedspec(Nil).startsWith("enrich  with\n"))
    assertTrue(installskels.decls_skel().endsWith("declarations\n\n\n\n"))
    // Every method whose name contains skel is called reflectively, its arguments looked up by
    // parameter class.
    val all = installskels.getClass.getMethods.toList.filter(m => m.getName.contains("skel"))
    // A parameter class missing from this map makes the lookup throw.
    val args = Map[Class[_], AnyRef](classOf[List[_]] -> List("P1", "P2", "S", "U1", "U2"),
      classOf[Int] -> Int.box(2), classOf[Object] -> "dir")
    for (m <- all) {
      val text = m.invoke(installskels, m.getParameterTypes.map(args): _*).asInstanceOf[String]
      // A tilde followed by a letter, digit or one of %{}^ is an unexpanded directive.
      assertFalse("~[A-Za-z0-9%{}^]".r.findFirstIn(text).isDefined, m.getName + " leaves a directive")
    }
  }

  @Test def lformatDirectives(): Unit = {
    assertEquals("a, b, c", lformat("~{~A~^, ~}", List("a", "b", "c")))
    // ~S is expected to quote its argument, ~~ to give one tilde and ~2% two newlines.
    assertEquals("x: 'q' \"s\" ~ (1 2)\n\nend", lformat("~A: ~A ~S ~~ ~A~2%end", Symbol("x"), "'q'", "s", List(1, 2)))
    // A tilde before a newline drops the newline and the indentation after it.
    assertEquals("one two", lformat("one ~\n      two"))
    assertThrows(classOf[IllegalArgumentException], () => lformat("~A ~A", "only one"))
  }

  @Test def errorMessages(): Unit = {
    val te = Typeerror(List("a", "b"))
    te.errorPos = "at 3:4"
    assertEquals("Typeerror: at 3:4\na\nb", te.toString)
    assertEquals(List("x"), new Usererror("x").errorstringlist)
    val chained = Javaerror(List("outer"), Fileerror(List("inner"), new IllegalStateException("root")))
    val text = chained.toString
    assertTrue(text.startsWith("Javaerror: List(outer)"))
    assertTrue(text.indexOf("Fileerror") < text.indexOf("IllegalStateException: root"))
  }

  @Test def terminalNamesMatchTheirIds(): Unit = {
    val ids = classOf[Terminals].getFields.filter(_.getType == classOf[Short])
    assertEquals(Terminals.NAMES.length, ids.length)
    // Each Short field is a terminal id that indexes NAMES at the field's own name.
    for (f <- ids) assertEquals(f.getName, Terminals.NAMES(f.getShort(null).toInt))
  }

  @Test def listenersGetNewValuesInOrder(): Unit = {
    val seen = scala.collection.mutable.ListBuffer[String]()
    val prop = new Observable[Int] {}
    val first = (v: Int) => { seen += "first " + v; () }
    prop += first
    prop += ((v: Int) => { seen += "second " + v; () })
    prop += first
    // Listeners get the second argument, and first, added twice, runs twice.
    prop.notfiyListeners(1, 2)
    // Only one entry of first goes, so the next call runs second before first.
    prop -= first
    prop.notfiyListeners(2, 3)
    assertEquals(List("first 2", "second 2", "first 2", "second 3", "first 3"), seen.toList)
  }
}
