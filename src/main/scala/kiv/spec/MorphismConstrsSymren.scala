/*
 * Empty trait mixed into Symren through its self type; adds no members.
 */
package kiv.spec

trait MorphismConstrsSymren { self: Symren =>
}
