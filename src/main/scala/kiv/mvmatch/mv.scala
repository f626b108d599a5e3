/*
 * Records metavariable bindings in a match list, with one function each for formula lists,
 * variable lists, programs, declaration lists and expressions. Each looks up an existing binding
 * of its own kind for the same metavariable. If there is none, it prepends a new one. If there is
 * one equal to the new object, the list comes back unchanged, and if it differs, the function
 * throws fail.
 */
package kiv.mvmatch

import kiv.util.basicfuns.fail
import kiv.expr.{Xov, Expr}
import kiv.prog.{Prog, Vdecl}



object mv {

  def add_flmatch_to_patmatch(matcher: List[PatMatch], mv: Flmv, obj: List[Expr]): List[PatMatch] = {
     // Only formula-list entries are considered, so a binding of another kind for an equal
     // metavariable never conflicts here.
     val res = matcher.find ((p : PatMatch) => p.flmatchp && p.flmatchmv == mv)
     if (res.isEmpty)
       PatFlmatch(mv, obj)::matcher
     else
       if (res.get.flmatchfl == obj)
         matcher
       else
         throw fail
  }

  def add_vlmatch_to_patmatch(matcher: List[PatMatch], mv: Vlmv, obj: List[Xov]): List[PatMatch] = {
     val res = matcher.find ((p : PatMatch) => p.vlmatchp && p.vlmatchmv == mv)
     if (res.isEmpty)
       PatVlmatch(mv, obj)::matcher
     else
       if (res.get.vlmatchvl == obj)
         matcher
       else
         throw fail
  }

  def add_progmatch_to_patmatch(matcher: List[PatMatch], mv: PatProg, obj: Prog): List[PatMatch] = {
     val res = matcher.find ((p : PatMatch) => p.progmatchp && p.progmatchmv == mv)
     if (res.isEmpty)
       PatProgmatch(mv, obj)::matcher
     else
       if (res.get.progmatchprog == obj)
         matcher
       else
         throw fail
  }

  def add_vdlmatch_to_patmatch(matcher: List[PatMatch], mv: Vdlmv, obj: List[Vdecl]): List[PatMatch] = {
     val res = matcher.find ((p : PatMatch) => p.vdlmatchp && p.vdlmatchmv == mv)
     if (res.isEmpty)
       PatVdlmatch(mv, obj)::matcher
     else
       if (res.get.vdlmatchvdl == obj)
         matcher
       else
         throw fail
  }

  def add_exprmatch_to_patmatch(matcher: List[PatMatch], mv: PatExpr, obj: Expr): List[PatMatch] = {
     val res = matcher.find ((p : PatMatch) => p.exprmatchp && p.exprmatchmv == mv)
     if (res.isEmpty)
       PatExprmatch(mv, obj)::matcher
     else
       // With no associative or commutative functions installed globally, plain equality decides;
       // otherwise the stored expression is compared to obj with eql_mod_ac.
       if (if (kiv.rewrite.installcode.globalassocfcts.isEmpty && kiv.rewrite.installcode.globalcommfcts.isEmpty)
           res.get.exprmatchexpr == obj
           else
           res.get.exprmatchexpr.eql_mod_ac (obj))
         matcher
       else
         throw fail
  }

}
