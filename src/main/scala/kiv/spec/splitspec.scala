/*
 * Analyses axioms given as sequents to find which operation each one defines, which operations it
 * calls, where it calls itself and which argument shrinks in those calls. It also builds the spec
 * records for size functions and less predicates. opargs breaks a left side into its defined
 * operation and its argument lists. calledops_reccalls walks a formula with an explicit work list.
 * The recursivepos functions locate the decreasing argument, and get_defop_calledops_of_ax joins
 * all of these into an UnfoldAxiomEntry. A list-based Tarjan search yields the strongly connected
 * components of a call graph, and compute_nondefops spreads non-definedness through called
 * operations to a fixpoint.
 */
package kiv.spec

import kiv.basic.Typeerror
import kiv.expr._
import kiv.printer.prettyprint.{lformat, xformat}
import kiv.proof.Seq
import kiv.signature.{Currentsig, Signature, defnewsig, globalsig, sigconstrs}
import kiv.util.KivType
import kiv.util.{listfct, primitive}
import kiv.util.basicfuns._


object splitspec {

  /**
   * Shared mutable switch; when true, opargs prints each expression it rejects to stderr before
   * throwing fail.
   */
  var debugaxtodef = false

  /**
   * Peels applications from the outside in. The base must be a non-predefined operation instance,
   * giving a DefOp with no argument lists, or an equation between two variables, giving a DefEq of
   * their type with one list. For example f(a)(b, c) yields (DefOp f, List(List(a), List(b, c))).
   * Anything else throws fail, which callers turn into a default through orl.
   */
  def opargs(phi: Expr):(AnyDefOp, List[List[Expr]]) = {
    if(phi.instopp) {
      val op = phi.rawop
      if(!globalsig.is_predef_op(op)) (new DefOp(op), List())
      else throw fail
    } else if (phi.eqp) {
      if(phi.term1.xovp && phi.term2.xovp)
      (new DefEq(phi.term1.typ), List(phi.termlist))
    else {
      if(debugaxtodef) System.err.println("Illegal expr in opargs:" + phi)
      throw fail
    }}
    else if (phi.app) {
      // Recursing on the function part first makes inner argument lists come before outer ones in
      // the result.
      val (defop, argsli) = opargs(phi.fct)
      (defop, argsli ::: List(phi.termlist))
    }
    else {
      if(debugaxtodef) System.err.println("Illegal expr in opargs:" + phi)
      throw fail
    }
  }

  /**
   * The work list holds (expression, tests, bound variables, rec flag). Tests collect the
   * conditions under which a subexpression is reached: an implication's premise gets the negated
   * conclusion and its conclusion gets the premise, a then branch gets the condition, and an else
   * branch gets its negation. Called operations are adjoined without duplicates. Boxes, diamonds
   * and unknown expressions throw fail.
   */
  def calledops_reccalls(es0: List[Expr], tests : List[Expr],  op : AnyDefOp) : (List[AnyDefOp], List[RecCall]) = {
    // Every start expression begins with the same tests, no bound variables and rec set to true.
    var es = es0.map(x => (x, tests, List[Xov](), true))
    var calledops : List[AnyDefOp] = List()
    var reccalls : List[RecCall] = List()

    while (!es.isEmpty) {
      val (e, tests, boundvs, rec) = es.head;
      es = es.tail
      if (e.instopp && e.rawop.isInstanceOf[Op]) {
        val callop: Op = e.rawop

        if (!globalsig.is_predef_op(callop)) {
          calledops = primitive.adjoin(new DefOp(callop), calledops)
        }
        if(rec) {
          if (new DefOp(callop) == op) {
            reccalls = RecCall(e, tests, boundvs) :: reccalls
          }
        }
      } else if (e.xovp) {
      }
      else if (e.instopp && (e.rawop.isInstanceOf[Numint] || e.rawop.isInstanceOf[Numstring])) {
      } else if (e.eqp) {
        // An equation counts as a call of the equality for the type of its left side, and both
        // sides are then visited.
        val calledop = new DefEq(e.term1.typ)
        calledops = primitive.adjoin(calledop, calledops)
        if (rec) {
          if (calledop == op) {
            reccalls = RecCall(e, tests, boundvs) :: reccalls
          }
        }
        es = (e.term1, tests, boundvs, rec) :: (e.term2, tests, boundvs, rec) :: es
      } else if (e.impp) {
        es =
          (e.fma1, formulafct.mk_t_f_neg(e.fma2) :: tests, boundvs, rec) ::
          (e.fma2, e.fma1 :: tests, boundvs, rec) :: es
      } else if (e.iteformulap) {
        es =
          (e.ifcond, tests, boundvs, rec) ::
            (e.thenfma, e.ifcond :: tests, boundvs, rec) ::
            (e.elsefma, formulafct.mk_t_f_neg(e.ifcond) :: tests, boundvs, rec) :: es
      } else if (e.conp || e.equivp) {
        es = (e.fma1, e.fma2 :: tests, boundvs, rec) :: (e.fma2, e.fma1 :: tests, boundvs, rec) :: es
      } else if (e.app) {
        val (fct, args) = (e.fct, e.termlist)
        // If opargs rejects the application, for example because its head is not an operation, orl
        // swallows the failure and the application is simply not recorded as a recursive call;
        // adjoin keeps equal calls from being added twice.
        if(rec) { orl({
          val (dop, _) = opargs(e)
          if(dop == op)
          reccalls = primitive.adjoin(RecCall(e, tests, boundvs), reccalls)}, ())
        }
        // The function part is visited with rec false, so the bare operation inside an application
        // already checked above is not recorded a second time as a recursive call.
        es = (fct, tests, boundvs, false) :: args.map(
          a => (a, tests, boundvs, true)) ::: es
      } else if (e.allp || e.exp || e.lambdap) {
        val varlist = e.vl
        val fma = if (e.lambdap) e.lambdaexpr else e.fma
        // Variables bound by the quantifier or lambda are prepended so that recursive calls inside
        // it carry them as blocked variables; rec is set back to true.
        es = (fma, tests, varlist ::: boundvs, true) :: es
      } else if (e.boxp || e.diap || e.sdiap) {
        throw fail;
      } else {
        System.err.println("unknown expr " + e + " in calledops_reccalls");
        throw fail;
      }
    }

    (calledops, reccalls)
  }

  /**
   * For each size function and its axioms, builds one spec whose own signature holds only that
   * function and whose full signature adds the constructor signature. Every axiom must yield an
   * UnfoldAxiomEntry, since .get throws on None. The definition gets rank 1, the given recursion
   * count, and a termination lambda over one variable that returns false.
   */
  def create_enrichments_sizefcts(sizefctandaxsli: List[(Op, List[Seq])], allconstructorssig: Signature, recursive : Int,
                       opconstrs : List[Op], spvars : List[Xov]): List[SpecWithAllInfos] = {
    sizefctandaxsli.map(
      sizefctandaxs => {
        val topsig = sigconstrs.mksignature(List(), List(sizefctandaxs._1), List(), List(), List())
        val unfoldentries = for (x <- sizefctandaxs._2) yield get_defop_calledops_of_ax(x, topsig, opconstrs, spvars)
        val rcalls = for (x <- unfoldentries) yield x.get.reccalls
        val calls = for (x <- unfoldentries) yield x.get.call
        val calledops = primitive.detunionmap((x: Option[UnfoldAxiomEntry]) => x.get.calledops)(unfoldentries)
        //only false is given as a termination argument.
        val argvar = spvars.find(_.typ == sizefctandaxs._1.argtypes.head).get
        SpecWithAllInfos(
          generate.sym_name(sizefctandaxs._1.opsym), topsig,
          topsig.signature_union(allconstructorssig),
            List(SwaiRecDef(DefOp(sizefctandaxs._1), 1, Some(recursive), sizefctandaxs._2, calls, rcalls, calledops,
                           Some((Lambda(List(argvar), globalsig.false_op), List())))),
          sizefctandaxs._2)})
  }

  /**
   * Works like create_enrichments_sizefcts, but only for predicates whose first argument type is
   * soty; the others contribute an empty list to the FlatMap. The recursion count is doubled, and
   * the termination lambda takes two variables.
   */
  def create_enrichments_lessprds(soty: Type, lessprdandaxsli: List[(Op, List[Seq])], constructorssig: Signature, recursive : Int,
                       opconstrs : List[Op], spvars : List[Xov]): List[SpecWithAllInfos] = {
    primitive.FlatMap(
      (lessprdandaxs: (Op, List[Seq])) => {
        if(soty == lessprdandaxs._1.argtypes.head) {
          val topsig = sigconstrs.mksignature(List(), List(lessprdandaxs._1), List(), List(), List())

          val unfoldentries = for (x <- lessprdandaxs._2) yield get_defop_calledops_of_ax(x, topsig, opconstrs, spvars)
          val rcalls = for (x <- unfoldentries) yield x.get.reccalls
          val calls = for (x <- unfoldentries) yield x.get.call
          val calledops = primitive.detunionmap((x: Option[UnfoldAxiomEntry]) => x.get.calledops)(unfoldentries)
          //only false is given as a termination argument:
          val argvar1 = spvars.find(_.typ == lessprdandaxs._1.argtypes.head).get
          // Gives new variables for argvar1 that avoid argvar1, so the lambda has two distinct
          // parameters of the same type.
          val argvar2li = defnewsig.new_xov_list(List(argvar1), List(argvar1))

          List(SpecWithAllInfos(
            generate.sym_name(lessprdandaxs._1.opsym), topsig,
            topsig.signature_union(constructorssig),
            List(SwaiRecDef(DefOp(lessprdandaxs._1), 1, Some(2 * recursive), lessprdandaxs._2, calls, rcalls, calledops,
                            Some((Lambda(argvar1 :: argvar2li, globalsig.false_op), List())))),
            lessprdandaxs._2))
        }
        else List()
      }
      , lessprdandaxsli
    )
  }

  /**
   * Types are compared by reference with eq and the variable must not be flexible. For the boolean
   * type the global boolean variable is the fallback; any other sort without a match raises a
   * Typeerror.
   */
  def find_rigid_var_of_sort(ty : Type, vs : List[Xov]) : Xov = {
    orl(primitive.find((v: Xov) => (v.typ eq ty) && ! v.flexiblep, vs),
      if(ty eq globalsig.bool_type) globalsig.bool_var
      else throw new Typeerror(List(lformat("Internal error: No rigid variable of sort ~A found~%", ty))))
  }

  /* Tarjan's algorithm for the strongly connected components of a graph */

  def search_succs[A](v: A, ws: List[A], gra : List[(A, List[A])], sccs: List[List[A]], dones : List[A], todo: List[A], stack : List[A],
             dfnums: List[Int], lowlinks: List[Int]):
    (List[List[A]], List[A], List[A], List[A], List[Int], List[Int]) = {
    // dones, dfnums and lowlinks are parallel lists with the newest node first, so a node's index
    // in dones selects its numbers; vpos is the 1-based position given to set. An unvisited
    // successor is searched and its lowlink lowers v's lowlink, a successor still on the stack
    // lowers it by its dfnum, and a finished one is ignored.
    if(ws.isEmpty) (sccs, dones, todo, stack, dfnums, lowlinks)
    else {
      val w = ws.head
      if(todo.contains(w)) {
        val res0 = searchc(w, gra, sccs, dones, primitive.remove_equal_once(w, todo), stack, dfnums, lowlinks)
        val newlowlinks = res0._6
        val newdones = res0._2
        val vpos = newdones.indexOf(v) + 1
        val wpos = newdones.indexOf(w) + 1
        val lowlinkofv = newlowlinks(vpos-1) min newlowlinks(wpos-1)
        search_succs(v, ws.tail, gra, res0._1, newdones, res0._3, res0._4, res0._5, set(vpos, lowlinkofv, newlowlinks))
      }
      else if(stack.contains(w)) {
        val vpos = dones.indexOf(v) + 1;  val wpos = dones.indexOf(w) + 1
        val lowlinkofv = lowlinks(vpos-1) min dfnums(wpos-1)
        search_succs(v, ws.tail, gra, sccs, dones, todo, stack, dfnums, set(vpos, lowlinkofv, lowlinks))
      } else search_succs(v, ws.tail, gra, sccs, dones, todo, stack, dfnums, lowlinks)
    }
  }

  def searchc[A](v: A, gra : List[(A, List[A])], sccs: List[List[A]], dones : List[A], todo: List[A], stack : List[A],
              dfnums: List[Int], lowlinks: List[Int]) :
  (List[List[A]], List[A], List[A], List[A], List[Int], List[Int]) = {
    // The number of nodes visited so far becomes v's dfnum and its first lowlink; prepending v to
    // all three lists keeps them aligned.
    val count = dones.length
    val res= search_succs(v, listfct.assocsnd(v, gra), gra, sccs, v :: dones, todo,
      v :: stack, count :: dfnums, count :: lowlinks)
    val vpos = res._2.indexOf(v) + 1
    // v roots a component when its dfnum equals its lowlink; the stack holds the newest node
    // first, so take(stpos) pops v and every node pushed after it.
    if(res._5(vpos-1) == res._6(vpos-1)) {
      val stpos = res._4.indexOf(v)+1
      val scc = res._4.take(stpos)
      (scc :: res._1, res._2, res._3, res._4.drop(stpos), res._5, res._6)
    }
    else res
  }


  def depthfirsth_sccs[A](gra: List[(A, List[A])], sccs : List[List[A]], dones : List[A],
                          todo: List[A], stack : List[A],
     dfnums : List[Int], lowlinks : List[Int]) : List[List[A]] =
    if (todo.isEmpty) sccs
    else {
      val res = searchc(todo.head, gra, sccs, dones, todo.tail, stack, dfnums, lowlinks)
      depthfirsth_sccs(gra, res._1, res._2, res._3, res._4, res._5, res._6)
    }

  def depthfirst_sccs[A](gra : List[(A, List[A])]) : List[List[A]] =
    depthfirsth_sccs(gra, List(), List(), primitive.fsts(gra), List(), List(), List())


  /**
   * Position calculation for recursive calls.
   * Determines the argument positions, where recursive calls are made, and where the arguments
   * of these calls decrease.
   * */

  def diffpos_termlist(tl1 : List[Expr], tl2 : List[Expr]) : Option[Int] =
    // The lists are compared pairwise and the result is built from the end. 0 means all pairs are
    // equal. k means exactly the k-th pair differs and subtermp holds for the second against the
    // first. Example: (x, suc(n)) against (x, n) gives Some(2) when n subtermp suc(n). Lists of
    // different lengths give None.
    if(tl1.isEmpty && tl2.isEmpty) Some(0)
    else if(tl1.isEmpty || tl2.isEmpty) None
    else {
      val rpos = diffpos_termlist(tl1.tail, tl2.tail)
      if(rpos.isEmpty) rpos
      else {
        val co = rpos.get
        if(tl1.head == tl2.head)
          Some(if(co == 0) 0 else co+1)
        else if(co == 0 && tl2.head.subtermp(tl1.head)) Some(1)
        else None
      }}

  /**
   * Threads the position through each argument of phi2 in turn; the first None aborts, so a
   * position fixed by an earlier argument must agree with all later ones.
   */
  def recursivepos_list(phi1 : Expr, phi2list : List[Expr], pos : Int) : Option[Int] =
    if(phi2list.isEmpty) Some(pos)
    else {
      val dpos = recursivepos(phi1, phi2list.head, pos)
      if(dpos.isEmpty) dpos
      else {
        recursivepos_list(phi1, phi2list.tail, dpos.get)
      }}

  /* blocked variables of a recursive call that also occur in the axiom are renamed
     before the arguments are compared */

  def recursivepos_reccalls(phi1args : List[Expr],  phi2list : List[RecCall], pos : Int, allvs : List[Xov]) : Option[Int] =
    // pos 0 means no position fixed yet. A call whose arguments are all equal (0) is accepted as
    // it is; otherwise its differing position must equal the one fixed earlier. Example: with pos
    // 2, a call differing at position 1 gives None.
    if(phi2list.isEmpty) Some(pos)
    else {
      val RecCall(phi2, _, bdvars) = phi2list.head
      val critvars = primitive.detintersection(bdvars, allvs)
      val newvars = defnewsig.new_xov_list(critvars, allvs)
      val rphi2 = phi2.replace(critvars, newvars, false)
      // Curried argument lists are flattened, so positions count across all lists of the call.
      val phi2args = opargs(rphi2)._2.flatten
      val diffpos = diffpos_termlist(phi1args,  phi2args)
      if(diffpos.isEmpty || (diffpos.get != 0 && pos != 0 && diffpos.get != pos)) None
      else recursivepos_reccalls(phi1args, phi2list.tail, if(pos != 0) pos else diffpos.get, allvs)}

  /**
   * Applications of the same predicate are compared argument by argument, and those with another
   * head are searched inside their arguments. Operations and variables hold no call and keep pos;
   * any other expression that still mentions phi1's operation gives None, because the call's
   * position cannot be traced through it.
   */
  def recursivepos(phi1 : Expr, phi2 : Expr, pos : Int) : Option[Int] =
    if(phi2.app) {
      if(phi1.prd == phi2.prd) {
        val diffdpos = diffpos_termlist(phi1.termlist, phi2.termlist)
        if(diffdpos.isEmpty || (diffdpos.get != pos && pos != 0)) None
        else diffdpos
      }
      else recursivepos_list(phi1, phi2.termlist, pos)
    }
    else if(phi2.opp || phi2.xovp) Some(pos)
    else {
      //check that expression does not contain phi1
      val ops = phi2.ops_of_expr
      if(ops.contains(phi1.fct.rawop)) None
      else Some(pos)
    }

  /* the operation defined by an axiom formula together with its recursive argument position */

  def get_defined_op_of_ax0(phi : Expr, topsig : Signature, restanyops : List[Op],
                            genpair : (List[NumOp], List[Op]), phi2 : Expr) : Option[(Op, Option[Int])] = {
    // variables, generating constants and generating functions applied to such terms
    def is_constrterm(te : Expr) : Boolean =
      te.xovp || (te.instopp && genpair._1.contains(te.rawop)) ||
        (te.fcttermp && te.fct.instopp && genpair._2.contains(te.fct.rawop) && te.termlist.forall(te => is_constrterm(te)))

    // The predicate must be declared in topsig and must not occur among restanyops, the operations
    // of a premise. When a decreasing position is found, all arguments must be constructor terms.
    if(phi.predp && phi.fct.instopp) {
      if(topsig.prdlist.contains(phi.prd.rawop) && !(restanyops.contains(phi.prd.rawop))) {
        val po = recursivepos(phi, phi2, 0)
        if (po == Some(0))
        // arguments are not checked
          Some((phi.prd.rawop, po))
        else {
          if (phi.termlist.forall(te => is_constrterm(te))) Some((phi.prd.rawop, po))
          else None
        }
      }
      else None
    }
    else if(phi.eqp) {
      // Equations qualify only when phi2 is true, i.e. not as the left side of an equivalence, and
      // their left side must apply a function of topsig.
      if(phi2.truep && phi.term1.fcttermp && phi.term1.fct.instopp
        && topsig.fctlist.contains(phi.term1.fct.rawop) && !(restanyops.contains(phi.term1.fct.rawop))){
        val po = recursivepos(phi.term1, phi.term2, 0)
        if (po == Some(0)) Some((phi.term1.fct.rawop, po))
        else {
          if (phi.term1.termlist.forall(te => is_constrterm(te))) Some((phi.term1.fct.rawop, po))
          else None
        }
      }
      else None
    }
    else if(phi.negp && phi.fma.predp && phi.fma.fct.instopp) {
      if(topsig.prdlist.contains(phi.fma.prd.rawop) && !(restanyops.contains(phi.fma.prd.rawop))) {
        val po = recursivepos(phi.fma, phi2, 0)
        if (po == Some(0)) Some((phi.fma.prd.rawop, po))
        else {
          if (phi.fma.termlist.forall(te => is_constrterm(te))) Some((phi.fma.prd.rawop, po))
          else None
        }
      }
      else None
    }
    else None
  }

  def get_defined_op_of_axfma(phi : Expr, topsig : Signature,
                              genpair : (List[NumOp], List[Op])) : Option[(Op, Option[Int])] =
    // Accepts lhs <-> rhs, cond -> (lhs <-> rhs), cond -> phi and plain phi; without a right-hand
    // formula phi2 is true, and operations used in cond can never be the defined one.
    if(phi.equivp) get_defined_op_of_ax0(phi.fma1, topsig, List(), genpair, phi.fma2)
    else if(phi.impp) {
      if(phi.fma2.equivp) {
        val ops = phi.fma1.ops_of_expr
        get_defined_op_of_ax0(phi.fma2.fma1, topsig, ops, genpair, phi.fma2.fma2)
      }
      else {
        val ops = phi.fma1.ops_of_expr
        get_defined_op_of_ax0(phi.fma2, topsig, ops, genpair, globalsig.true_op)
      }
    }
    else get_defined_op_of_ax0(phi, topsig, List(), genpair, globalsig.true_op)

  def get_defined_op_of_ax(phi : Seq, topsig : Signature,
                           genpair : (List[NumOp], List[Op])) : Option[(Op, Option[Int])] =
    // Only sequents with exactly one succedent formula are examined; the antecedent is not looked
    // at.
    if(1 == phi.suc.length) get_defined_op_of_axfma(phi.suc.head, topsig, genpair)
    else None


  /**
   * rank is the number of parameters of the definition scheme, call is its left side, and
   * optrecpos is the decreasing argument position, 0 when none differs.
   */
  case class UnfoldAxiomEntry(defop: AnyDefOp, rank : Int, call : Expr,
                              reccalls : List[RecCall], optrecpos : Option[Int],
                              calledops : List[AnyDefOp]) extends KivType

  /**
   * Any exception inside orl, from the scheme conversion, opargs or the position check, turns into
   * None.
   */
  def get_defop_calledops_of_ax(seq : Seq, topsig : Signature, constrs : List[Op],
                                specvars : List[Xov]) : Option[UnfoldAxiomEntry] = {
    val allvs = seq.variables
    orl({
      val sch = AxiomsToDefinition.seq_to_defscheme(seq, specvars)
      //called ops and recursive calls of the right-hand side, then of the lhs arguments and conditions
      val (calledops1, reccalls1) = calledops_reccalls(List(sch.rhs), sch.conds, sch.defop)
      val lhs = sch.origax.rw_left_seq
      val lhsargs = if(lhs.app) lhs.termlist else List()
      val (calledops2, reccalls2) = calledops_reccalls(lhsargs ::: sch.conds, List(), sch.defop)

      val calledops = primitive.detunion(calledops1, calledops2)
      val reccalls = primitive.detunion(reccalls1, reccalls2)
      val (dop, allargs) = opargs(sch.lhs)
      // Every recursive call must call the same operation as the left side.
      if(reccalls.exists(x => dop != opargs(x.calledexpr)._1)) print_error_fail(xformat("lhs = ~A has illegal reccalls:~A", sch.lhs, reccalls))
      val oppos = recursivepos_reccalls(allargs.flatten, reccalls, 0, allvs)
      Some(UnfoldAxiomEntry(sch.defop, sch.params.length, sch.lhs, reccalls, oppos, calledops))
    }, None)
  }

  /** conversion between the different representations
    *
    * */

  def sorts_anyops_to_sig1(sos : List[TyCo], anyops : List[NumOp], specsig : Signature) = {
    // Keeps only the sorts and total and partial operations that the spec signature declares; for
    // each kept sort, a non-flexible spec variable of that sort is looked up.
    val ops = anyops.filter(_.totalopp)
    val pops = anyops.filter(_.partialopp)

    val rsos = primitive.detintersection(specsig.sortlist, sos)
    sigconstrs.mksignature(rsos, primitive.detintersection(specsig.oplist, ops), List(),
          rsos.map(so => primitive.find((x: Xov) => (x.typ == so.toType) && !x.flexiblep, specsig.varlist)),
          primitive.detintersection(specsig.poplist, pops))
  }

  def compute_nondefopsold[A, B](nondefops : List[NumOp], trs : List[(A, Option[(NumOp, B)], Currentsig)], topops : List[NumOp]) : List[NumOp] = {
    // Entries with no defined operation, or whose operation is already nondefined, add the total
    // operations of their signature; the result is cut back to topops and iterated until it stops
    // changing.
    val nextnondefops = primitive.detintersection(topops, trs.foldLeft(nondefops)((res, x) => if(x._2.isEmpty || nondefops.contains(x._2.get._1)) primitive.detunion(res, x._3.totaloplist) else res))
    if(primitive.set_equal(nondefops, nextnondefops)) nondefops
    else compute_nondefopsold(nextnondefops, trs, topops)
  }

  /* fixpoint: the ops called by axioms of nondefined ops become nondefined too (restricted to topops) */

  def compute_nondefops(nondefops : List[AnyDefOp], trs : List[(Seq, Option[UnfoldAxiomEntry])], topops : List[AnyDefOp]) : List[AnyDefOp] = {
    // Entries with None are ignored. After the first step the set only grows inside topops, so the
    // iteration stops. Example: if f is nondefined and its axiom calls g, then g joins when g is
    // in topops.
    val nextnondefops = primitive.detintersection(topops,
      trs.foldLeft(nondefops)((res, x) => if(!x._2.isEmpty && nondefops.contains(x._2.get.defop)) primitive.detunion(res, x._2.get.calledops) else res))
    if(primitive.set_equal(nondefops, nextnondefops)) nondefops
    else compute_nondefops(nextnondefops, trs, topops)
  }

  /**
   * Needs a binary function type where exactly one argument type equals the result type; it
   * returns (other argument type, result type). For example (nat, list) -> list gives (nat, list).
   * All other types throw fail.
   */
  def quoteplustype(op : NumOp) : (Type, Type) = {
    val ty = op.typ
    if(ty.funtypep && 2 == ty.typelist.length) {
      val argtys = ty.typelist;
      val rty = ty.typ
      if(argtys.head == rty && argtys(1) != rty) (argtys(1), rty)
      else if (argtys(1) == rty && argtys.head != rty) (argtys.head, rty)
      else throw fail}
    else throw fail}

  /**
   * The numeral 1 of type nat is added to the constants. The spec operations of type other ->
   * result, or named + of type (result, result) -> result, built from the functions accepted by
   * quoteplustype, are added to the functions.
   */
  def mkgenpair(consts : List[NumOp], fcts : List[Op], specops : List[Op]) : (List[NumOp], List[Op]) = {
    val quoteplustypes = primitive.mapremove(quoteplustype)(fcts)
    val quotetypes = quoteplustypes.map(pa => globalsig.mkfuntype(List(pa._1), pa._2))
    val plustypes = quoteplustypes.map(pa => globalsig.mkfuntype(List(pa._2, pa._2), pa._2))
    (exprconstrs.mknumint(1, globalsig.nat_type) :: consts,
      specops.filter(spop => quotetypes.contains(spop.typ) || (spop.opsym.name == "+" && plustypes.contains(spop.typ)))   ::: fcts)
  }

}
