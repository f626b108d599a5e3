/*
 * Derives new signatures from this one, or answers questions about it, using the five component
 * lists sortlist, oplist, proclist, varlist and poplist. Each derivation builds a fresh Signature
 * from filtered or cleaned copies of those lists and leaves the receiver as it was. Sort
 * membership drives most filtering: a member stays when a sort in its type or mode is among the
 * given ones.
 */
package kiv.spec

import kiv.util._
import kiv.signature._
import kiv.expr._

trait CheckEnrGenDataspecSignature{self: Signature  =>
             

           /**
            * Keeps only sorts also in sorts, plus ops, variables and pops whose sorts_of_type
            * shares at least one of them. Procedures are judged by mode_any_member on their mode.
            * For sorts List(nat), a variable whose type mentions nat stays.
            */
           def signature_with_any_sorts(sorts: List[TyCo]) =
             new Signature( primitive.detintersection(sortlist, sorts),
                        oplist.filter(op => op.typ.sorts_of_type.exists(x => sorts.contains(x))),
                        proclist.filter(proc => checkenrgendataspec.mode_any_member(proc.mode, sorts)),
                        varlist.filter(vari => vari.typ.sorts_of_type.exists(x => sorts.contains(x))),
                        poplist.filter(pop => pop.typ.sorts_of_type.exists(x => sorts.contains(x))))

                          
           /**
            * Removes a variable only when its type equals an element of soli; every other
            * component passes through as is.
            */
           def novarsofsorts_sig(soli: List[Type]) =
             new Signature( sortlist,
                        oplist,
                        proclist,
                        varlist.filterNot(x => soli.contains(x.typ)),
                        poplist )
                          
           def signature_remove_duplicates =
             new Signature( primitive.remove_duplicates(sortlist),
                        primitive.remove_duplicates(oplist),
                        primitive.remove_duplicates(proclist),
                        primitive.remove_duplicates(varlist),
                        primitive.remove_duplicates(poplist) )

           /**
            * True only if all seven pairs have an empty detintersection. Operations are compared
            * as constlist, fctlist and prdlist rather than as oplist.
            */
           def signature_disjointp(sig2: Signature) =
             primitive.detintersection(sortlist, sig2.sortlist).isEmpty && 
             primitive.detintersection(constlist,sig2.constlist).isEmpty &&    
             primitive.detintersection(fctlist,sig2.fctlist).isEmpty &&    
             primitive.detintersection(prdlist,sig2.prdlist).isEmpty &&        
             primitive.detintersection(proclist,sig2.proclist).isEmpty &&    
             primitive.detintersection(varlist,sig2.varlist).isEmpty &&    
             primitive.detintersection(poplist,sig2.poplist).isEmpty 

           /**
            * Appends symbols in the order sorts, ops, procs, vars, pops.
            */
           def signature_symbols = 
             primitive.mk_append( List(sortlist.map(_.sortsym), 
                                       oplist.map(_.opsym), 
                                       proclist.map(_.procsym), 
                                       varlist.map(_.xovsym), 
                                       poplist.map(_.opsym)) )
                                                 
}
