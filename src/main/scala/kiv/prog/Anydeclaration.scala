package kiv.prog

/** A declaration of a specification (a procedure declaration, possibly with a contract). */
abstract class Anydeclaration {
  /** The procedure declaration it holds. */
  def declprocdecl: Procdecl
}
