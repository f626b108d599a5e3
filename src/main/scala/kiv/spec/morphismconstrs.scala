/*
 * Builds the renaming entries of a morphism and checks each one before constructing it. Predefined
 * sorts and operations may not be renamed, and no operation may become if-then-else or equality.
 * One family takes resolved target types and operations, and the pre-family takes parsed symbols,
 * types and priorities. Constant, function and predicate variants forward to the shared op
 * builders, and the pre-function variants also refuse numerals for non-constants. mkmorphism then
 * wraps finished renamings and rejects extended ones.
 */
package kiv.spec

import kiv.basic.Typeerror
import kiv.expr.{NumOp, Op, TyCo, Type}
import kiv.parser.{Asym, PreSymren, PreType, Preextopren, Preopren, Presortren, SymOrStringOrInt}
import kiv.printer.prettyprint.lformat
import kiv.signature.globalsig._

object morphismconstrs {

	/**
	 * A predefined sort passes only when renamed to its own type, so identity entries are accepted
	 * and any other target for it is rejected.
	 */
	def mksortren(sort : TyCo, rensort : Type, str : String) : Sortren =
	if(predef_sorts.contains(sort) && rensort != sort.toType)
		throw Typeerror(List("Predefined sorts cannot be renamed in morphism",
    "dynamic type error in mksortren"))
	else Sortren(sort.toType, rensort, str)

	/**
	 * The predefined check runs first, so a predefined op gets that error even if its target is
	 * also if-then-else or equality.
	 */
	def mkopren(op : Op, renop : NumOp, str : String) : Symren =
	if(is_predef_op(op))
		throw Typeerror(List("Predefined operations cannot be renamed in morphism",
    "dynamic type error in mkopren"))
	else if (renop.iteopp || renop.eqopp)
		throw Typeerror(List("Operation cannot be renamed to if-then-else/equality",
		    "dynamic type error in mkopren"))
	else Opren(op, renop, str)

	/**
	 * Constant, function and predicate renamings get exactly the same checks, and the comment
	 * string is passed on unchanged.
	 */
	def mkconstren(obj : Op, obj2 : NumOp, constcomment : String) : Symren =
		mkopren(obj, obj2, constcomment)
	def mkfctren(obj : Op, obj2 : NumOp, fctcomment : String) : Symren =
		mkopren(obj, obj2, fctcomment)
	def mkprdren(obj : Op, obj2 : NumOp, prdcomment : String) : Symren =
		mkopren(obj, obj2, prdcomment)

	/**
	 * Every target in renops must pass the if-then-else/equality check; an empty list passes and
	 * yields an Extopren with no targets.
	 */
	def mkextopren(op : Op, renops : List[NumOp], str : String) : Symren =
	if(is_predef_op(op))
		throw Typeerror(List("Predefined operations cannot be renamed in morphism",
    "dynamic type error in mkextopren"))
	else if (renops.forall(renop => !(renop.eqopp || renop.iteopp)))
		Extopren(op, renops, str)
	else throw Typeerror(List("Operation cannot be renamed to if-then-else/equality",
			    "dynamic type error in mkextopren"))

	/**
	 * Unlike mksortren, a predefined sort is refused here whatever the target type, even an
	 * identity renaming.
	 */
	def mkpresortren(sort : TyCo, prety : PreType, str : String) : PreSymren =
	if(predef_sorts.contains(sort))
		throw Typeerror(List("Predefined sorts cannot be renamed in morphism",
    "dynamic type error in mkpresortren"))
	else Presortren(sort, prety, str)

  // Targets are still parsed symbols, so the forbidden case is found by comparing renopsym with
  // the Asym-wrapped symbols of ite_rop and eq_rop; i is the priority stored in the Preopren.
  def mkpreopren(op : Op, renopsym : SymOrStringOrInt, i : Int, str : String) : PreSymren = 
	if(is_predef_op(op))
		throw Typeerror(List("Predefined operations cannot be renamed in morphism",
    "dynamic type error in mkpreopren"))
	else if(List(Asym(ite_rop.opsym),Asym(eq_rop.opsym)).contains(renopsym))
		throw Typeerror(List("Operation cannot be renamed to if-then-else/equality",
                             "dynamic type error in mkpreopren"))
	else Preopren(op, renopsym, i, str)

	def mkpreconstren(obj : Op, constsym : SymOrStringOrInt, constcomment : String) : PreSymren =
		// Constants always get priority 0.
		mkpreopren(obj, constsym, 0, constcomment)
	def mkprefctren(obj : Op, fctsym : SymOrStringOrInt, prio : Int, fctcomment : String) : PreSymren = 
	// A non-constant op renamed to an int or string symbol is rejected before the shared checks
	// run; constants may take numerals.
	if(!obj.constp && (fctsym.anintp || fctsym.astringp))
			throw Typeerror(List(lformat("Non-constant operation ~A cannot be renamed to numeral ~A", obj.opsym, fctsym)))
	else mkpreopren(obj, fctsym, prio, fctcomment)
	def makeprefctren(obj : Op, fctsym : SymOrStringOrInt, fctcomment : String) : PreSymren =
		// The make variants reuse the op's own prioint, where the mk variants take an explicit
		// priority.
		mkprefctren(obj, fctsym, obj.prioint, fctcomment)
	def makepreprdren(obj : Op, prdsym : SymOrStringOrInt, prdcomment : String) : PreSymren = 
		mkpreopren(obj, prdsym, obj.prioint, prdcomment)
   def mkpreprdren(obj : Op, prdsym : SymOrStringOrInt, prio : Int, prdcomment : String) : PreSymren =
		mkpreopren(obj, prdsym, prio, prdcomment)

  // Applies the same symbol check as mkpreopren to each (symbol, priority) pair; the priorities
  // themselves are not checked, and an empty list is accepted.
  def mkpreextopren(op : Op, renopsymprio_list : List[(SymOrStringOrInt,Int)], str : String) : PreSymren =
  if(is_predef_op(op))
		throw Typeerror(List("Predefined operations cannot be renamed in morphism",
    "dynamic type error in mkpreextopren"))
	else if(renopsymprio_list.forall(
              renopsym_prio => !List(Asym(ite_rop.opsym),Asym(eq_rop.opsym)).contains(renopsym_prio._1)))
		Preextopren(op, renopsymprio_list, str)
	else throw Typeerror(List("Operation cannot be renamed to if-then-else/equality",
                             "dynamic type error in mkpreextopren"))

        // Example: for an op with prioint 3, the list [(s,100),(t,5)] becomes [(s,3),(t,5)] before
        // mkpreextopren checks it.
        def makepreextfctren(obj : Op, sympriolist : List[(SymOrStringOrInt,Int)], fctcomment : String) : PreSymren =
        if(!obj.constp &&                             //obj not constant and
           sympriolist.exists(symprio =>              //some symbol in sympriolist to which
                   (symprio._1.anintp ||               //obj is renamed is a number
                    symprio._1.astringp)))
            throw Typeerror(List(lformat("Non-constant operation ~A cannot be renamed to operations ~A involving numerals",
                                         obj.opsym, sympriolist),
                                 "type error in makepreextfctren"))
        else mkpreextopren(obj,    //rename all occurrences of obj to
                           sympriolist.map(    //the operations result from
                               symprio =>      //mapping the sympriolist list
                                   if(symprio._2 == 100) //to new list generated by
                                       (symprio._1, obj.prioint) //replacing all occurrences of prio 100 by obj's prio
                                   else symprio),
                           fctcomment)
                                    
	/**
	 * These return Varren, Extvarren and Procren as they are, so variable and procedure renamings
	 * get none of the checks above.
	 */
	def mkvarren = Varren
	def mkextvarren = Extvarren
	def mkprocren = Procren

	/**
	 * Any entry with extvarrenp or extoprenp set is listed in the error; otherwise the list is
	 * wrapped unchanged, and an empty list gives an empty morphism.
	 */
	def mkmorphism(symrenlist : List[Symren]) : Morphism =
		symrenlist.filter(x => x.extvarrenp || x.extoprenp) match {
			case List() => Morphism(symrenlist)
			case alist => throw Typeerror(List(lformat("Extended renamings ~A not allowed in morphism", alist),
                                         "dynamic type error in mkmorphism"))
		}

}
