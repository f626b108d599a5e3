package kiv.parser

import kiv.mvmatch.PatExpr
import kiv.spec.Spec

/** The parser of specification texts, with its parser signature (see SpecParser). */
class Parse(val namedspecs: List[(String, Spec)] = Nil) extends SpecParser

object Parse {
  /** Parses one specification text; namedspecs gives the specifications the text names (after enrich, using). */
  def parse_spec(text: String, namedspecs: List[(String, Spec)]): Spec = new Parse(namedspecs).parse_spec(text)

  /** The pattern (with metavariables) that the text s denotes; see patparser. */
  def parse_patexpr(s: String): PatExpr = patparser.parse_patexpr(s)
}
