package kiv.lemmabase

import kiv.expr.Op
import kiv.proof.Seq
import kiv.prog.Anydeclaration
import kiv.spec.{Gen, SpecsFctLemmagoal}
import kiv.util.basicfuns.fail

/**
 * The goal of a lemma: a sequent (Seqgoal), a declaration (Declgoal), the statement that a
 * predicate is noetherian (Noethgoal) or a generation principle (Gengoal). A selector of another
 * kind fails.
 */
abstract class Lemmagoal extends SpecsFctLemmagoal {
  def seqgoalp: Boolean = false
  def declgoalp: Boolean = false
  def noethgoalp: Boolean = false
  def gengoalp: Boolean = false
  def goalseq: Seq = fail()
  def goalnoeth: Op = fail()
  def goalgen: Gen = fail()
}

case class Seqgoal(override val goalseq: Seq) extends Lemmagoal { override def seqgoalp: Boolean = true }
case class Declgoal(goaldecl: Anydeclaration) extends Lemmagoal { override def declgoalp: Boolean = true }
case class Noethgoal(override val goalnoeth: Op) extends Lemmagoal { override def noethgoalp: Boolean = true }
case class Gengoal(override val goalgen: Gen) extends Lemmagoal { override def gengoalp: Boolean = true }
