package kiv.java

import kiv.basic._
import kiv.expr.{typefuns, _}
import kiv.printer.prettyprint
import kiv.prog.{progconstrs, progfct, _}
import kiv.kivstate.Unitinfo
import kiv.signature.{defnewsig, globalsig}
import kiv.util.primitive._
import kiv.util.{basicfuns, listfct, stringfuns, _}
import kiv.util.morestringfuns


object jk {
  import javafct._

  /*** common constants and operations for java expression generation */

  def set_reference_type(ref:Expr,ty:Expr):Expr = mkap(jop("×",List("nat","javatype","reference")),List(mkap(jop(".ref", List("reference","nat")),List(ref)),ty));

  def mk_basic_jkexpr(e : Expr,ty:Jktype) : Jkexpression = e mkjklitorla ty;

  def jvmref = jop(if (new_store_modelp) "null" else "jvmref",List("reference"));
  def nullref = if (new_store_modelp) jop("null",List("reference")) else jvmref;

  def jktrue = jop("true",List("bool"));
  def jkfalse = jop("false",List("bool"));

  def mkprimjktype(str:String) : Jktype =
    {
      val real_str = if(!morestringfuns.string_ends_with(str,"_type")) {if (str=="javachar") "char_type"
                     else lformat("~A_type",str)} else str;
      JavaConstrs.mkjktype(jop(real_str,List("javatype")),"")
    }
  def int_jktype = JavaConstrs.mkjktype(jop("int_type",List("javatype")),"");
  def boolean_jktype = JavaConstrs.mkjktype(jop("boolean_type",List("javatype")),"");
  def jkvoid = JavaConstrs.mkjktype(jop("void_type",List("javatype")),"");
  def jkobject_type = JavaConstrs.mkjktype(mkap(jop("mkclasstype",List("classname","javatype")),List(object_classname)),"");
  def object_jktype = jkobject_type;
  def jkthrowable_type =  JavaConstrs.mkjktype(mkap(jop("mkclasstype",List("classname","javatype")),List(classname2jk("java.lang.Throwable"))),"");

  def jknoval = jop("noval",List("javavalue"));
  def jknewref(r:Expr,s:Expr) = mkap(jop("newref",List("reference",store_or_context_sort_string,"bool")),List(r,s));

  def null_object = JavaConstrs.mkjkliteralexpr(nullref,jkvoid);
  def jknullexpr  = null_object;
  def is_array_length_field(fs:Expr) = {val args=fs.termlist;
                                        if (args.head==classname2jk("*Array*") && args(1)==int_jktype.expr &&
                                            args(2).termlist.head.numstring=="length") true
                                        else false};

  // constructors for int operations
  def int_op(op_string:String,arg1:Expr,arg2:Expr) = mkap(jop(op_string,List("int","int","int")),List(arg1,arg2));
  def int_cmp(op_string:String,arg1:Expr,arg2:Expr) = mkap(jop(op_string,List("int","int","bool")),List(arg1,arg2));

   /* primitive expression constructors from Scala */
   /* boolean */
  def boolean2jk(bo:Boolean) : Expr = if(bo) globalsig.true_op else globalsig.false_op;
   /* nat */
  def nat2jk(n:Int) : Expr = {val sy=Symbol("nat"); mknumint(n,mksort(sy).toType).toInstOp};
   /* int */
  def int2jk(n:Int) : Expr = {val sy=Symbol("int"); mknumint(n,mksort(sy).toType).toInstOp};
  def string2logic(s:String) : Expr = {val sy=Symbol("string");
                            val str = delete_chars(s,lformat(", ~%"));
                            mknumstring(str,mksort(sy).toType).toInstOp};
  def string2jk(str:String) : Expr = {val sy=Symbol("string"); mknumstring(str,mksort(sy).toType).toInstOp};
  def char2jk(str:String) : Expr =
                            mkap(jop("mkchar",List("string","javachar")),List(string2jk(str)));

  /* list and clist */
  def list2jk(li:List[Expr],niler:Expr,conser:Expr) : Expr =
    if(li==Nil) niler else mkap(conser,List(li.head,list2jk(li.tail,niler,conser)))

  def lister2jk_rec(elems:List[Expr],appender:Expr) : Expr =
    if(1==elems.length) elems.head
    else mkap(appender,List(elems.head, lister2jk_rec(elems.tail,appender)))

  def lister2jk(li:List[Expr],niler:Expr,mklister:Expr,appender:Expr) : Expr =
    if(li==Nil) niler
    else {val args = li.map(x => mkap(mklister,List(x)));
          lister2jk_rec(args,appender)}

  def set2jk(li:List[Expr],niler:Expr,conser:Expr) : Expr =
    if(li==Nil) niler else mkap(conser,List(set2jk(li.tail,niler,conser),li.head))

  def strings2jk(strs : List[String]) : Expr = lister2jk(strs.map(string2jk(_)),
                jop("[]",List("stringlist")),jop("'",List("string","stringlist")),
                jop("+",List("stringlist","stringlist","stringlist")))

  def intlist2jk(ints : List[Int]) : Expr = lister2jk(ints.map(int2jk(_)),
                jop("[]",List("intlist")),jop("'",List("int","intlist")),
                jop("+",List("intlist","intlist","intlist")))

  def natlist2jk(nats : List[Int]) : Expr = lister2jk(nats.map(nat2jk(_)),
                jop("[]",List("natlist")),jop("'",List("nat","natlist")),
                jop("+",List("natlist","natlist","natlist")))

  def classnames2jk(classes : List[Expr]) : Expr = lister2jk(classes,
                jop("[]",List("classnames")),jop("'",List("classname","classnames")),
                jop("+",List("classnames","classnames","classnames")))

  def storekeys2jk(sks : List[Expr]) : Expr = lister2jk(sks,
                jop("[]",List("storekeys")),jop("'",List("storekey","storekeys")),
                jop("+",List("storekeys","storekeys","storekeys")))

  /* select the given result sort resso out of the javavalue jv */
  def select_from_javavalue(jv:Expr, resso:String) : Expr =
    if(jv.typ.toSort.sortsym.name=="javavalue") {
    val sel = resso match {
             case "int" => "val2int"
             case "byte" => ".byteval"
             case "short" => ".shortval"
             case "reference" => ".refval"
             case "bool" => ".boolval"
             case "long"  => ".longval"
             case "javachar"  => ".charval"
             case "float" =>  ".floatval"
             case "double"  => ".doubleval"
             case "string" =>  ".stringval"
             case "javatype"  => ".type"
             case "initstate" => ".istate"
             case "label"  => ".label"
             case _ => throw print_error_anyfail(lformat
                               ("select-from-javavalue: Bad result sort ~A for ~A.",resso,jv))};
    mkap(jop(sel,List("javavalue",resso)),List(jv))}
    else jv;

  def is_primitive_sortname(so_name:String) =
      List("byte","short","int","long","float","double","javachar").contains(so_name)

  def bint_conversion (e:Expr,bintp:Boolean) : Expr =
    if (bintp && e.typ.toSort.sortsym.name=="int")
      mkap(jop("bi2i",List("bint","int")),List(mkap(jop("i2bi",List("int","bint")),List(e))))
    else e;

  /* from short, byte, long or javavalue to int */
  def sb2int(v:Expr) : Expr = v.typ.toSort.sortsym.name match {
    case "short" =>  mkap(jop("s2i",List("short","int")),List(v))
    case "byte" => mkap(jop("b2i",List("byte","int")),List(v))
    case "int" => v
    case "long"  => mkap(jop("l2i",List("long","int")),List(v))
    case "javavalue"  =>  select_from_javavalue(v,"int")
    case _ => v}

  /* numeric promotion */
  def numprom(v:Expr) : Expr = v.typ.toSort.sortsym.name match {
    case "short" =>  mkap(jop("s2i",List("short","int")),List(v))
    case "byte" => mkap(jop("b2i",List("byte","int")),List(v))
    case _ => v}

  /* cast num_expr to the sort to_so, partly on account of numeric type promotion */
  def numcast(to_so:Symbol,num_expr:Expr) : Expr = {
    val arg_so = num_expr.typ.toSort.sortsym;  /* the sort of num_expr */
    orl (if(to_so==arg_so) num_expr /* no conversion needed */
        else if(to_so==Symbol("int")) sb2int(num_expr)
        else if(to_so==Symbol("short") ) {
             if(arg_so==Symbol("int")) mkap(jop("i2s",List("int","short")),List(num_expr))
             else if(arg_so==Symbol("byte")) mkap(jop("b2s",List("byte","short")),List(num_expr))
             else mkap(jop("i2s",List("int","short")),List(sb2int(num_expr)))
             }
        else if(to_so==Symbol("byte") ) {
             if(arg_so==Symbol("int")) mkap(jop("i2b",List("int","byte")),List(num_expr))
             else if(arg_so==Symbol("short")) mkap(jop("s2b",List("short","byte")),List(num_expr))
             else mkap(jop("i2b",List("int","byte")),List(sb2int(num_expr)))
        }
        else if(to_so==Symbol("reference")) {
             if(arg_so==Symbol("string")) mkap(jop("string2ref",List("string","reference")),List(num_expr))
             else select_from_javavalue(num_expr, "reference")
        }
        else if(to_so==Symbol("bool")) {
             if(arg_so==to_so) num_expr
             else select_from_javavalue(num_expr, "bool")
        }
        else if(to_so==Symbol("long") ) mkap(jop("i2l",List("int","long")),List(sb2int(num_expr)))
        else if(to_so==Symbol("javachar") ) {
             if(arg_so==Symbol("int")) mkap(jop("mkchar",List("int","javachar")),List(num_expr))
        else {println(lformat(
             "numcast: (char)~A not yet implemented - returning default char.",num_expr));
              char2jk("\\u0000")}
        }
        else if(to_so==Symbol("float") ) {
             println(lformat("numcast: (float)~A not yet implemented - returning 0.",num_expr));
             jop("0f",List("float"))
        }
        else if(to_so==Symbol("double") ) {
             println(lformat("numcast: (double)~A not yet implemented - returning 0.",num_expr));
             jop("0d",List("double"))
        }
     else {throw fail }
    ,kivthrow(lformat("bad arguments in numcast: result sort ~A and argument ~A with sort ~A.~%~A",
                        to_so, num_expr, arg_so, stringfuns.printstacktrace)))
   }

  /* apply cast to num_expr of the sort corresponding to jk_ty */
  def numcast2jktype(num_expr:Expr,jk_ty:Jktype) : Expr =  {
    val so = jk_ty.jktype2sortname; numcast(Symbol(so),num_expr)
    }

  /* apply primitive widening conversion to val of jktype ty and sort t  */
  def apply_primitive_conversion(vali:Expr,to_ty:Expr):Expr =
    { val valso = vali.typ.toSort.sortsym.name;
      val tyso = to_ty.javatype2sortname;
      if (valso==tyso) vali else
      if (valso=="reference") vali else numcast(Symbol(tyso),vali)
    }

  /* cast primitive type conversion s->t  */
  def jk_primitive_cast(jk_expr:Jkexpression,jk_ty:Jktype):Jkexpression =
    { val ty1 = jk_expr.jktype.j2stype;
      val ty2 = jk_ty.j2stype;
      val num_tys = List("byte","short","int","javachar","long","float","double");
      if (ty1!=ty2 && num_tys.contains(ty1) && num_tys.contains(ty2))
         JavaConstrs.mkjkprimcast(jk_ty,jk_expr,jk_ty)
      else jk_expr
   }

/* apply java primitive cast conversion if the types differ and both are numeric */
def jk_conversion_primcast(jk_expr:Jkexpression,jk_ty:Jktype):Jkexpression =
    { val ty1 = jk_expr.jktype.j2stype;
      val ty2 = jk_ty.j2stype;
      val num_tys = List("byte","short","int","javachar","long","float","double");
      if (ty1!=ty2 && num_tys.contains(ty1) && num_tys.contains(ty2))
         JavaConstrs.mkjkprimcast(jk_ty,jk_expr,jk_ty)
      else jk_expr
   }

 def unchecked_cast_needed_expr(e:Jkexpression) : Boolean =
   {  val ty = e.jktype.expr;
      if (!ty.is_typevar_typeexpr) {
        if (e.jkfieldaccessp) { val fty = e.jkfieldspec.type_of_fieldspec;
             if (fty.has_typevar_typeexpr) true else false}
        else if (e.jkmethodcallp && e.jkimode.jknewvirtualmodep)
         { val rty = e.jkimode.jktype.expr;
            if (rty.has_typevar_typeexpr) true else false }
        else false}
      else true
   }

 def unchecked_cast_needed(xe:Jkexpression) : Boolean =
    { orl(if (xe.jklocvarassignp)
       {val e = xe.jkexpr;
        if (unchecked_cast_needed_expr(e) )
            {val to_ty = xe.jktype.expr;
             val from_ty = e.jktype.expr;
             if (to_ty.is_object_typeexpr || to_ty.is_typevar_typeexpr) throw fail
             else { val to_ty_elemty = jtelemtype(to_ty);
                    val to_ty_dims = jtdims(to_ty);
                    val from_ty_dims = jtdims(from_ty);
                    if (to_ty_elemty.is_object_typeexpr || to_ty_elemty.is_typevar_typeexpr) {
                         if (to_ty_dims>=from_ty_dims) true else false}
                      else true}}
         else throw fail
        }
       else throw fail
      ,false)
    }

 /* apply compatibility unchecked cast */
 def apply_unchecked_cast (e:Jkexpression,to_ty:Jktype) : Jkexpression =
    { e match {
       case Jkfieldaccess(jkarg,jkfspec,jktype) =>
             val new_fa=JavaConstrs.mkjkfieldaccess(jkarg,jkfspec,jkobject_type);
             JavaConstrs.mkjkrefcast(to_ty,new_fa,to_ty)
        case Jkmethodcall(jkexpr,jkstring,jkimode,jkexprs,jktypes,jktype) =>
             val new_mc=JavaConstrs.mkjkmethodcall(jkexpr,jkstring,jkimode,jkexprs,jktypes,jkobject_type);
             JavaConstrs.mkjkrefcast(to_ty,new_mc,to_ty)

       case _ => throw kivthrow(lformat("apply-unchecked-cast: what to do with ~A and result type ~A?",e,to_ty))}
    }

 def implicit_cast_needed(from_jkty:Jktype,to_jkty:Jktype) = {
    val from_e = from_jkty.expr; val to_e = to_jkty.expr;
    if (from_e==to_e || !from_e.is_typevar_typeexpr || to_e.is_object_typeexpr) false
    else true
   }

 /* apply mi-cast */
 def jk_mi_cast[A,B](jk_expr:A, jk_ty:B) : A = jk_expr  /* not yet implemented correctly */
 def jk_mi_casts[A,B](args:List[A],arg_tys:List[B]) : List[A] =
  { val check = false;
    if(check && args.length!=arg_tys.length)
        throw kivthrow(lformat("jk-mi-casts: length of arguments ~A is not equal to length of types ~A in~%~A",
                                args,arg_tys, stringfuns.printstacktrace));
    map2((x:A,y:B)=>jk_mi_cast(x,y),args,arg_tys) }

 /* interpreter for the jvm needs other names for binary ops to resolve overloading for bool, string and long */
 def get_real_binop_jktype(bin_op:String, ty:Jktype) =  {
   val so = ty.expr.javatype2sortname;
   if (so=="reference") "+string"
   else if (so=="bool") bin_op match {
     case "&" => "&bool"
     case "|" => "|bool"
     case "^" => "^bool"
     case _ => bin_op
     }
   else if (so=="long") bin_op match {
     case ">>>" => "l>>>"
     case ">>" => "l>>"
     case "<<" => "l<<"
     case _ => bin_op
     }
   else bin_op
 }

 /*** Operations for recursively defining functions */

 def jkvarname4sort(s:String,postfix:String,some_vars:List[Xov]) : String
  = { val  prefix = s match {
            case "bool" => "boolvar"
            case "int" => "i"
            case "byte" => "by"
            case "short" => "sho"
            case "reference" => "r"
            case "javavalue" => "val"
            case "javachar" => "jchar"
            case "long" => "lo"
            case "double" => "doublevar"
            case "float" => "float"
            case _ => throw kivthrow(lformat("jkvarname4sort: bad sort ~A.",s))};
      if (prefix==postfix) prefix else lformat("~A~A",prefix, postfix)}

 /* defines a variable for the parameter par; on a clash a new name is tried if gen_newp,
    failures are returned as error strings */
 def defjklocvar[A](abstractp:Boolean, par:Jparameter, jrens:List[Javaren], gen_newp:Boolean, td_names:A,
                    all_nams:List[String]) : Pair[List[((Symbol,String),Symbol)],List[String]] =
  { val the_var=par.jstring; val ty=par.jtype;
    val sostr = ty.sortname4jtype(abstractp);
    val so = try {mksort(Symbol(sostr))}
             catch {case e:Throwable => throw kivthrow(lformat("Bad type ~A in defjklocvar:~%~A~%while converting ~{~A~^, ~}",
                                                      ty,e,td_names))};
    /* reference parameters are looked up among the renamings as parameters of type Object */
    val search_par = if(sostr=="reference") JavaConstrs.mkjparameter(
                               names2classtype(List("Object")),the_var) else par;
    val use_sym = { val pos = jrens.indexWhere(x => search_par == x.jparameter) + 1;
                   if (pos==0) Symbol(the_var) else jrens(pos-1).javarensym};
    try  {defnewsig.defxov(use_sym,so.toType, false); (List(((Symbol(the_var),sostr),use_sym)),Nil)}
    catch { case err:Throwable =>
            if (gen_newp)
              { val new_str = lformat("~A_~A",sostr, use_sym);
               val new_nam = string.new_name(new_str,all_nams);
               val new_sym = Symbol(new_nam);
               try {defnewsig.defxov(new_sym,so.toType,false); (List(((Symbol(the_var),sostr),new_sym)),Nil)}
                catch { case _:Throwable => {val new_str = jkvarname4sort(sostr,"",List());
                                   val new_nam = string.new_name(new_str,all_nams);
                                   val new_sym = Symbol(new_nam);
                                   try {defnewsig.defxov(new_sym,so.toType,false);
                                        (List(((Symbol(the_var),sostr),new_sym)),Nil)}
                                    catch { case err2:Throwable =>
                              (Nil,lformat("~%while converting ~{~A~^, ~}",td_names)::
                                    (basicfuns.throwable2KIVerror(err2).errorstringlist :+
                                    lformat("defjklocvar: varname ~A : ~A",the_var,so)))}}}}
            else (Nil,lformat("~%while converting ~{~A~^, ~}",td_names)::
                  (basicfuns.throwable2KIVerror(err).errorstringlist :+
                  lformat("defjklocvar: varname ~A : ~A",the_var,so)))}}

 def defjklocvars_rec[A](abstractp:Boolean,lvs:List[Jparameter], jrens:List[Javaren], gen_newp:Boolean, td_names:A,
                         all_nams:List[String]) : List[(List[((Symbol,String),Symbol)],List[String])] = {
     if (lvs==Nil) Nil
     else {val res1 = defjklocvar(abstractp,lvs.head,jrens,gen_newp,td_names,all_nams);
           val all_nams0 = if (res1._1!=Nil) adjoin(res1._1.head._2.name,all_nams) else all_nams;
           res1::defjklocvars_rec(abstractp,lvs.tail,jrens,gen_newp,td_names,all_nams0)
           }}

 def defjklocvars[A](abstractp:Boolean, lvs:List[Jparameter], jrens:List[Javaren], gen_newp:Boolean, td_names:A)
     : List[((Symbol,String),Symbol)] =
  { val all_nams = lvs.map(_.jstring)++jrens.map(_.javarensym.name);
    val res = defjklocvars_rec(abstractp,lvs,jrens,gen_newp,td_names,all_nams);
    val var_maps = mk_append(fsts(res));
    val err_strs = mk_append(snds(res));
    if (err_strs==Nil) var_maps else throw Usererror(err_strs)}

 def fieldname2jk(field_name : String) : Expr =
  try {mkap(jop(".field", List("string","fieldname")),
            List(mknumstring(field_name,makesort("string").toType).toInstOp))}
  catch { case err:Throwable => throw kivthrow(lformat("Bad string fieldname ~A in fieldname2jk:~%~A",
                                             field_name,err))}

 def fieldorindexfield2jk(field_name : String) : Expr =
  try {mkap(jop(".field", List("string","fieldOrIndex")),
            List(mknumstring(field_name,makesort("string").toType).toInstOp))}
  catch { case err:Throwable => throw kivthrow(lformat("Bad string fieldname ~A in fieldOrIndexField2jk:~%~A",
                                             field_name,err))}

 def locvar2jk(var_name:String,sort_string:String,jki:Jkinfo) : Xov =
  {var real_name = orl(assocsnd(Pair(Symbol(var_name),sort_string),jki.jkimap),Symbol(var_name));
  try { mkxov(real_name)}
  catch { case err:Throwable => throw kivthrow(lformat("Bad varname ~A in locvar2jk (was ~A with sort ~A):~2%~A~%~A",
                                             real_name,var_name,sort_string,err,jki.jkimap))}
  }

 def labelname2jk(label_name : String) : Expr =
  try {mkap(jop(".label", List("string","label")),
            List(mknumstring(label_name,makesort("string").toType).toInstOp))}
  catch { case err:Throwable => throw kivthrow(lformat("Bad string labelname ~A in labelname2jk:~%~A",
                                             label_name,err))}

 def mkarraytype(elem_ty:Expr) : Expr = mkap(jop("mkarraytype",List("javatype","javatype")),List(elem_ty))
 def mkarraytype_with_dims(elem_ty:Expr,dims:Int) : Expr =
    { var et = elem_ty; var d = dims;
      while (0!=d)
       {d=d-1; et = mkarraytype(et)};
      et
    }

 def mknewarraytype(elem_ty:Expr,len:Expr) : Expr =
  mkap(jop("mkarraytype",List("javatype","int","javatype")),List(elem_ty,len))

 def mktypevar(str:String) : Expr =
  mkap(jop("mktypevar",List("string","javatype")),List(string2jk(str)))

 def mkparameterizedtype (ty:Expr,tys:List[Expr]) : Expr =
  { mkap(jop("mkparameterizedtype",
              List("classname","javatypeparameters","javatype")),
          List(ty,list2jk(tys.map(aty=>{val so=aty.typ.toSort.sortsym.name;
                                        if (so=="javatype") mkap(jop("type2typeparameter",
                                                                     List("javatype","javatypeparameter")),
                                                                 List(aty))
                                        else aty}),
                          jop("[]",List("javatypeparameters")),
                           jop("+",List("javatypeparameter","javatypeparameters","javatypeparameters")))))}

 def classliteral2jk (lit:Jliteral) : Jkexpression =
  { val ty = lit.jtype;
    val e = ty.jtype2expr;
    var str = lit.jclassliteral;
    str = "*type*";
    val fs = if (new_store_modelp)
                  mkap(jop("mkfs",List("classname","javatype","fieldOrIndex","fieldspec")),
                       List(object_classname, e,
                            mkap(jop(".field", List("string","fieldOrIndex")), List(string2jk(str)))))
             else mkap(jop("mkfs",List("classname","javatype","fieldname","fieldspec")),
                       List(object_classname, e, fieldname2jk(str)));
    JavaConstrs.mkjksfieldaccess(fs,JavaConstrs.mkjktype(e,""))
  }

 def typeliteral2jk (lit:Jliteral) : Jkexpression =
  { val ty = lit.jtype;
    val e = ty.jtype2expr;
    val str2 = lit.jtypeliteral;
    var str = "*type*";
    val fs = if (new_store_modelp)
                  mkap(jop("mkfs",List("classname","javatype","fieldOrIndex","fieldspec")),
                       List(object_classname, e,
                            mkap(jop(".field", List("string","fieldOrIndex")), List(string2jk(str)))))
             else
                  mkap(jop("mkfs",List("classname","javatype","fieldname","fieldspec")),
                       List(object_classname, e, fieldname2jk(str)));
    JavaConstrs.mkjksfieldaccess(fs,JavaConstrs.mkjktype(e,""))
  }

 def floatliteral2jk (literal_name:String,res_ty:Jtype) : Expr =
   { val sort_string = if (res_ty.jfloattypep) "float" else "double";
     mkap(jop(lformat("mk~A",sort_string),List("string",sort_string)),
          List(mknumstring(literal_name,makesort("string").toType).toInstOp))};

 def literal2jk(literal_name:String) : Expr =
  { if(literal_name=="null") jvmref else
    if(literal_name=="true") jop("true",List("bool")) else
    if(literal_name=="false") jop("false",List("bool")) else
    if(literal_name=="0b")
        numcast(Symbol("byte"),int2jk(0)) else
    if(literal_name=="0s") numcast(Symbol("short"),int2jk(0)) else
    if(literal_name=="\\u0000") char2jk(literal_name) else
    if(string_begins_with(literal_name,"i:")) defjconst(string_postfix(literal_name,"i:"),"int") else
    if(string_begins_with(literal_name,"s:")) defjconst(string_postfix(literal_name,"s:"),"short") else
    if(string_begins_with(literal_name,"b:")) defjconst(string_postfix(literal_name,"b:"),"byte") else
    if(string_begins_with(literal_name,"\"") && string_ends_with(literal_name,"\"")) mknumstring(substring(literal_name,2,literal_name.length-1),globalsig.string_type).toInstOp else
    if(string_begins_with(literal_name,"'") && string_ends_with(literal_name,"'")) char2jk(substring(literal_name,2,literal_name.length-1)) else
     orl(int2jk(orl(string_to_int(literal_name),hexstring_To_int(literal_name))),
         kivthrow(lformat("literal2jk: Don't know how to convert the literal #~S# !",literal_name)))
   }

 /*****************************  Jliteral  **************************/

 def jliteral2jk (lit:Jliteral,jkty:Jktype) : Jkexpression = lit match
   { case Jclassliteral(jtype,jclassliteral) => classliteral2jk(lit)
     case Jtypeliteral(jtype,jtypeliteral) => typeliteral2jk(lit)
     case _ => {val ty = lit.jtype;
              val str = ty match {case Jbytetype => "byte"
                                  case Jshorttype => "short"
                                  case Jinttype => "int"
                                  case Jlongtype => "long"
                                  case Jdoubletype => "double"
                                  case Jfloattype => "float"
                                  case Jchartype => "javachar"
                                  case _ => ""
                                 };
              val res = lit match {
                          case Jboolliteral(jtype,jboolliteral) =>
                            if (jboolliteral) jktrue else jkfalse
                          case Jnumliteral(jtype,jnumliteral) =>
                            numcast(Symbol(str),int2jk(jnumliteral))
                          case Jexprliteral (jtype,jexprliteral) => jexprliteral
                          case Jstringliteral(jtype,jstringliteral) =>
                            numcast(Symbol("reference"),string2jk(jstringliteral))
                          case Janyliteral(jtype,janyliteral) =>
                                ty match {case Jvoidtype => nullref
                                case Jbytetype => defjconst(janyliteral,str)
                                case Jshorttype => defjconst(janyliteral,str)
                                case Jinttype => defjconst(janyliteral,str)
                                case Jlongtype => defjconst(janyliteral,str)
                                case Jchartype =>
                                   literal2jk(janyliteral);
                                case Jdoubletype => floatliteral2jk(janyliteral,ty);
                                case Jfloattype => floatliteral2jk(janyliteral,ty);
                                case _ => throw kivthrow(lformat
                                  ("jliteral2jk: Don't know how to convert the Any literal #~A# with type ~A!",
                                    lit,ty))}
                          case _ => throw kivthrow(lformat("jliteral2jk: Unknown literal #~S# !",lit))
                                 }
        res mkjklitorla jkty
      }
  }

 /* Target and jump expressions */

 def jkreturntarget : Jkstatement =
   if (new_store_modelp) JavaConstrs.mkjktarget(mkap(jop("return",List("javavalue","javamode")),List(mkap(jop("refval",List("reference","javavalue")),List(nullref)))))
   else JavaConstrs.mkjktarget(mkap(jop("return",List("javavalue","javatype","javavalue")),List(mkap(jop("refval",List("reference","javavalue")),List(nullref)),jkvoid.expr)));

 def mklabel(str:String) : Expr = mkap(jop(".label",List("string","label")),List(string2jk(str)))
 def empty_label : Expr = mkap(jop(".label",List("string","label")),List(string2jk("")))
 def jkbreaktarget(lab:Expr) : Jkstatement =
   JavaConstrs.mkjktarget(mkap(jop("break",List("label",
                                 if (new_store_modelp) "javamode" else "javavalue")),
                              List(lab)))
 def jkemptybreaktarget : Jkstatement =
   JavaConstrs.mkjktarget(mkap(jop("break",List("label",
                                 if (new_store_modelp) "javamode" else "javavalue")),
                           List(empty_label)))
 def jkcontinuetarget(lab:Expr) : Jkstatement =
   JavaConstrs.mkjktarget(mkap(jop("continue",List("label",
                                 if (new_store_modelp) "javamode" else "javavalue")),
                               List(lab)))
 def jkemptycontinuetarget : Jkstatement =
   JavaConstrs.mkjktarget(mkap(jop("continue",List("label",
                                 if (new_store_modelp) "javamode" else "javavalue")),
                               List(empty_label)))

 /* some other things */
 def mkfieldspecs(fss:List[Expr]) : Expr =
     lister2jk(fss,jop("[]",List("fieldspecs")),jop("'",List("fieldspec","fieldspecs")),
                jop("+",List("fieldspecs","fieldspecs","fieldspecs")))
 def mkjavavalues(vals:List[Expr]) : Expr =
     lister2jk(vals,jop("[]",List("javavalues")),jop("'",List("javavalue","javavalues")),
                jop("+",List("javavalues","javavalues","javavalues")))
 def mkfieldinits(fis:List[(Expr,Expr)]) : Expr =
     lister2jk(fis.map(fi => mkap(jop("×",List("storekey","javavalue","fieldvalue")),
                      List(mkap(jop("'",List("fieldspec","storekey")),List(fi._1)),fi._2))),
                jop("[]",List("fieldinits")),jop("'",List("fieldvalue","fieldinits")),
                jop("+",List("fieldinits","fieldinits","fieldinits")))

 def jkthis() : Xov = mkxov(Symbol("this"));
 def jkthistype(ty:Jktype) = JavaConstrs.mkjklocvaraccess(jkthis,ty)
 def jkthisexpr(class_name:Expr) = jkthistype(mkjkclasstype(class_name))
 def jkthisstring(class_name:String) = jkthisexpr(classname2jk(class_name))

 /* strips all mkarraytype applications */
 def arraytype_type(e:Expr) : Expr =
     if (e.app && e.fct.opsym==Symbol("mkarraytype")) arraytype_type(e.termlist.head)
     else e

 /* the first argument of an applied type expression */
 def jkelemtype(e:Expr) : Expr = { e.fct.opsym; e.termlist.head }

 /*** Converting between sorts that the different literals have and javavalue */
 /* from a javavalue or a small numeric sort to the given sort resso */
 def jv2val(jv:Expr,resso:String) : Expr =
  {val so = jv.typ.toSort.sortsym;
   if(resso=="javavalue") jv else
     if(List(Symbol("byte"),Symbol("short"),Symbol("int")).contains(so)) numcast(Symbol(resso),jv)
     else if(so==Symbol("javavalue")) select_from_javavalue(jv,resso)
     else jv }

 def val2string(e:Expr) : Expr = mkap(jop("val2string",List("javavalue","string")),List(e))

 /* transform expression e to javavalue from its sort */
 def mkjavavalue(e:Expr) : Expr =
  { val s = e.typ.toSort.sortsym.name;
    orl({val c = s match
        {case "reference" => "refval"
         case "int" => "intval"
         case "short" => "shortval"
         case "byte" => "byteval"
         case "bool" => "boolval"
         case "javachar" => "charval"
         case "long" =>  "longval"
         case "float" =>   "floatval"
         case "double" => "doubleval"
         case "string" =>   "stringval"
         case "javatype" => "typeval"
         case _  => throw(fail)
        };
        mkap(jop(c,List(s,"javavalue")),List(e))},
        if (s=="javavalue") e else
        throw(print_warning_anyfail (xformat("mkjavavalue: Unknown sort ~A in ~A.",s,e)))
      )}

 /*** Adjusting types  */

 /* take value vali and expected java type jty and coerce the expression if it is a javavalue */
 def coerce2jtype(vali:Expr,jty:Expr) : Expr =
   {val com_so:Symbol = vali.typ.toSort.sortsym;
    if(com_so.name!="javavalue") vali else
    mkap(jop("coerce",List("javavalue","javatype","javavalue")),List(vali,jty))}

 def coerce2jktype(vali:Expr,jkty:Jktype) : Expr = coerce2jtype(vali,jkty.expr);

 /* mode conditions */
 def is_normal_mode(e:Expr) = e.opp && e.opsym==Symbol(if (new_store_modelp) "normal" else "noval")
 def is_return_mode(e:Expr) = e.app && e.fct.opsym==Symbol("return")
 def is_throw_mode(e:Expr) = e.app && e.fct.opsym==Symbol("throw")
 def is_break_mode(e:Expr) = e.app && e.fct.opsym==Symbol("break")

 def jkreturntargetexpr (vali : Expr,jkty:Jktype) : Expr =
  { if (new_store_modelp) mkap(jop("return",List("javavalue","javamode")),List(mkjavavalue(vali)))
    else mkap(jop("return",List("javavalue","javatype","javavalue")),
         List(mkjavavalue(vali),jkty.expr))
  }

 def jkthrowexpr(r:Expr,jkty:Jktype) : Expr =
  { if (new_store_modelp) mkap(jop("throw",List("reference","javamode")),List(r))
    else mkap(jop("throw",List("reference","javatype","javavalue")),
              List(jv2val(r,"reference"),jkty.expr))
  }

 /* vars for jk exprs, jkstms */
 def get_new_java_vars_if_needed(varli:List[Xov],freelist:List[Xov]) : List[Xov] =
     if(varli==Nil) Nil
     else { val newvar = try   {defnewsig.newxov(xpp(varli.head.xovsym,0),varli.head.typ,
                                           varli.head.flexiblep,freelist)}
                         catch {case x:Signatureerror =>
         val s = varli.head.typ.toSort.sortsym.name;
         val p = xpp(varli.head.xovsym,0);
         try   {defnewsig.newxov(jkvarname4sort(s,p,freelist),varli.head.typ,
                                 varli.head.flexiblep,freelist)}
         catch {case x1:Signatureerror =>
           defnewsig.newxov(jkvarname4sort(s,"",freelist),varli.head.typ,varli.head.flexiblep,freelist)}};
     newvar::get_new_java_vars_if_needed(varli.tail,newvar::freelist)
     }

 def get_new_vars_for_jktypes_really(jtys:List[Jktype], bad_vars:List[Xov]) : List[Xov] =
     if(jtys==Nil) Nil
     else {val so = jtys.head.jktype_To_sortname;
           val v = jkvarname4sort(so,"",bad_vars);
           val newvar = defnewsig.newxov(v, mksort(Symbol(so)).toType,false,bad_vars);
           newvar::get_new_vars_for_jktypes_really(jtys.tail,newvar::bad_vars)}

 /* like get_new_vars_for_jktypes_really, but all new vars have sort javavalue */
 def get_new_vars_for_jktypes_ignore(jtys:List[Jktype], bad_vars:List[Xov]) : List[Xov] =
     if(jtys==Nil) Nil
     else {val so = "javavalue";
           val namso = jtys.head.jktype_To_sortname;
           val v = jkvarname4sort(namso,"val",bad_vars);
           val newvar = defnewsig.newxov(v, mksort(Symbol(so)).toType,false,bad_vars);
           newvar::get_new_vars_for_jktypes_ignore(jtys.tail,newvar::bad_vars)}

  def get_new_vars_for_jktypes(jtys:List[Jktype], bad_vars:List[Xov]) =
    get_new_vars_for_jktypes_really(jtys, bad_vars)

 def jkbadvars(phi:Expr,fmas:List[Expr]) = detunion(phi.vars_fma,free_exprlist(phi::fmas))
 def vars_jkstms(stms: List[kiv.proof.Seq]) : List[Xov] =
     if (stms == Nil) Nil
     else detunion (stms.head.variables, vars_jkstms(stms.tail))
 def asgvars_jexpr (jk_expr : Jkexpression) = jk_expr.asgvars_jkexpression
 def replace_jstms(stms:List[Jkstatement],old_vars:List[Xov],new_vars:List[Xov]) =
    JavaConstrs.mkjkblock(stms).replace_jstm(old_vars,new_vars).jkstms
 def replace_jexprs(es:List[Jkexpression],old_vars:List[Xov],new_vars:List[Xov]) : List[Jkexpression] =
    es.map(_.replace_jexpr(old_vars,new_vars))

 /* Keys occuring in the java stores */

 def out_key = jop("_out",List("refkey"))
 def mode_key = jop("_mode",List("refkey"))
 def endfinallymode_key = jop("_endfinallymode",List("refkey"))
 def type_key = jop("_type",List("storekey"))
 def length_key = jop("_length",List("storekey"))

 def throwit_key : Expr = mkap(jop("--",List("reference","storekey","refkey")),List(jop("jvmref",List("reference")),jop("ISOExObject",List("storekey"))));

 // makes a storekey from a fieldspec, an int or a storekey
 def mkskey(fs:Expr) : Expr =
  { val fsso = fs.typ.toSort.sortsym;
    if (fsso==Symbol("fieldspec"))
        mkap(jop("'",List("fieldspec","storekey")),List(fs))
    else if (fsso==Symbol("int"))
        mkap(jop("'",List("int","storekey")),List(fs))
    else if (fsso==Symbol("storekey"))
        fs
    else
        throw print_warning_anyfail (xformat("mkskey: Bad key ~A with sort ~A.",fs,fsso))
   }

 def mkrefkey(ref:Expr,fs:Expr) : Expr =
   if (new_store_modelp) mkap(jop("×",List("reference","fieldspec","refkey")),List(ref,fs))
   else /* old store model */
	mkap(jop("--",List("reference","storekey","refkey")),List(jv2val(ref,"reference"),mkskey(fs)))

 def mklookupexprkey(rk:Expr,s:Expr) : Expr = {
  val store_lookup_sym = "]";
  mkap(jop(store_lookup_sym,List(store_or_context_sort_string,"refkey","javavalue")),List(s,rk))}

 def mklookupexpr(ref:Expr,fs:Expr,s:Expr) : Expr = mklookupexprkey(mkrefkey(ref,fs),s)

 def mkjkfieldlookup(e:Jkexpression,s:Expr) : Expr  =
    {val ty=e.jktype;
     ty.jktype_To_sortname;
     val fs=e.jkfieldspec;
     val staticp = e.jksfieldaccessp || e.jksifieldaccessp;
     val r = if (staticp) jvmref else e.jkexpr.get_basic_jexpr;
     val newp = new_store_modelp
     if (staticp && newp)
        mkap(jop("]",List("context","fieldspec","javavalue")),List(s,fs))
     else if (newp && !staticp && is_array_length_field(fs))
        mkap(jop(".length",List("javatype","int")),List(mkap(jop(".type",List("reference","javatype")),List(r))))
     else mklookupexpr(r,fs,s)}

 def type_lookup(ref:Expr,s:Expr) : Expr = if (new_store_modelp)
       mkap(jop(".type",List("reference","javatype")),List(ref)) else
       mkap(jop(".type",List("javavalue","javatype")),List(mklookupexprkey(mkrefkey(ref,type_key),s)))

 def typeexfma(level:String,ty:Expr) = mkap(jop("type∃",List("string","javatype","bool")),List(string2jk(level),ty))

 def mode_lookup(s:Expr) : Expr =
   if (new_store_modelp) mkap(jop(".mode",List("context","javamode")),List(s)) else
   mklookupexprkey(mode_key,s)

 /* is return mode? */
 def mk_is_return_mode(s:Expr):Expr =
    mkap(jop("is_return_mode",List(if (new_store_modelp) "javamode" else "javavalue","bool")),List(mode_lookup(s)))

 /* is throw mode? */
 def mk_is_throw_mode(s:Expr):Expr =
    mkap(jop("is_throw_mode",List(if (new_store_modelp) "javamode" else "javavalue","bool")),List(mode_lookup(s)))

 def fieldspec_for_classlocal(lpar : Jkxparameter) : Expr =
  { val nam = lformat(".~A",lpar.jkxov);
    val ty = lpar.jkxparamtype.expr;
    val cla = lpar.jkclassname;
    mkap(jop("mkfs",List("classname","javatype","fieldname","fieldspec")),List(cla,ty,fieldname2jk(nam)))}

 def fieldspecs_for_classlocals (lpars : List[Jkxparameter]) : List[Expr] =
     lpars.map(fieldspec_for_classlocal(_))

 /* fieldspec of the reference to the enclosing instance */
 def enclosingthisfieldspec(class_name:Expr) =
  { val clastr = javafct.jkclassname_name(class_name);
    val enccla = javafct.classname2jk(enclosingclassname(clastr));
    val newp = new_store_modelp;
    val fty = mkap(jop("mkclasstype",List("classname","javatype")),List(enccla));
    val nam = mkap(jop(".field",List("string",if (newp) "fieldOrIndex" else "fieldname")),
                   List(mknumstring("this$",makesort("string").toType).toInstOp));
    mkap(jop("mkfs",List("classname","javatype",if (newp) "fieldOrIndex" else "fieldname","fieldspec")),List(class_name,fty,nam))}

 def enclosingsuperfieldspec =
  { val fty = mkap(jop("mkclasstype",List("classname","javatype")),List(object_classname));
    val nam = mkap(jop(".field",List("string","fieldname")),
                   List(mknumstring(".super",makesort("string").toType).toInstOp));
    mkap(jop("mkfs",List("classname","javatype","fieldname","fieldspec")),List(object_classname,fty,nam))}

 def mkenclosinglookup(cs:List[Expr],ref:Expr,s:Expr) : Expr =
  { val cla=cs.head;
    val fs = enclosingthisfieldspec(cla);
    val lo = mklookupexpr(ref,fs,s);
    val newref = mkap(jop(".refval",List("javavalue","reference")),List(lo));
    if (!cs.tail.isEmpty) mkenclosinglookup(cs.tail,newref,s) else newref}

 def mkjkfs(c:Expr, ty:Expr, field_name:String) : Expr =
    if (new_store_modelp)
         mkap(jop("mkfs",List("classname","javatype","fieldOrIndex","fieldspec")),
              List(classname_of_type_erasure(c),ty,fieldorindexfield2jk(field_name)))
    else mkap(jop("mkfs",List("classname","javatype","fieldname","fieldspec")),
              List(c,ty,fieldname2jk(field_name)));

 def jinitfs(c:Expr) = if (new_store_modelp) mkjkfs(c,boolean_jktype.expr,"initstate$")
                       else mkjkfs(c,jkvoid.expr,"initstate")
 def jinitkey(c:Expr) = mkrefkey(jvmref,jinitfs(c))
 def init_lookup(c:Expr,what:String,s:Expr) = mkap(jop(what,List("classname",store_or_context_sort_string,"bool")),List(classname_of_type_erasure(c),s))

 /*** Updating the store */

 def mkputexprkey(rk:Expr,vali:Expr,s:Expr) : Expr =
   { val str = store_or_context_sort_string;
     mkap(jop("]",List(str,"refkey","javavalue",str)),List(s,rk,vali))}

 def mkputexpr(ref:Expr,fs:Expr,vali:Expr,s:Expr) : Expr =
     mkputexprkey(mkrefkey(ref,fs),mkjavavalue(apply_primitive_conversion(vali,fs.type_of_fieldspec)),s)

 def mkputexprs(ref:Expr,fs_es:List[Pair[Expr,Expr]],s:Expr) : Expr =
     fs_es match
       {case Nil => s
        case (fe::re) => mkputexprs(ref,re,mkputexpr(ref,fe._1,fe._2,s))}

 def mkputjexpr(ref:Expr,fs:Expr,e:Jkexpression,s:Expr) : Expr =
     mkputexprkey(mkrefkey(ref,fs),mkjavavalue
                         (apply_primitive_conversion
                             (e.jkexpr2expr(s),fs.type_of_fieldspec)),s)

 /* update static fields */
 def update_static_field(fs:Expr, e:Jkexpression, s:Expr) : Expr  =
   if (new_store_modelp)
        mkap(jop("]",List("context","fieldspec","javavalue","context")),
             List(s,fs,mkjavavalue(apply_primitive_conversion(e.jkexpr2expr(s),fs.type_of_fieldspec))))
   else mkputjexpr(jvmref,fs,e,s)

 def update_static_fields (fs_es:List[(Expr,Jkexpression)],s:Expr): Expr  =
     fs_es.foldLeft(s)(((s0:Expr,fe:(Expr,Jkexpression)) => update_static_field(fe._1,fe._2,s0)))

 /* equality between elements of java values and small literals  */
 def mkjveq(e1:Expr, e2:Expr) : Expr =
   { val so1 = e1.typ.toSort.sortsym.name;
     val so2 = e2.typ.toSort.sortsym.name;
     orl(
              if(so1==so2) mkeq(e1,e2)
         else if(so1=="javavalue") mkeq(e1,mkjavavalue(e2))
         else if(so2=="javavalue") mkeq(mkjavavalue(e1),e2)
         else if(so1=="string") mkeq(numcast(Symbol(so2),e1),e2)
         else if(so2=="string") mkeq(e1,numcast(Symbol(so1),e2))
         else mkeq(numcast(Symbol("int"),e1), numcast(Symbol("int"),e2))
      ,kivthrow(lformat("bad arguments in mkjveq: ~A and ~A with sorts ~A and ~A.",e1,e2,so1,so2)))}

 /* store var v equal to jvmval 'return e', where e is small java value */
 def mkjkeqexpr(v:Expr, e:Expr) : Expr =
   { val varso = v.typ.toSort.sortsym;
     val resso = e.typ.toSort.sortsym;
     orl(
              if(resso==varso) mkeq(v,e)
         else if(resso==Symbol("javavalue")) mkeq(v,jv2val(e,varso.name))
         else if(varso==Symbol("javavalue")) mkeq(v,mkjavavalue(e))
         else mkeq(v,numcast(varso,e))
      ,kivthrow(lformat("bad arguments in mkjkeqexpr: ~A and ~A with sorts ~A and ~A.",v,e,varso,resso)))}

 def mkjkeq(v:Expr, je:Jkexpression, s:Expr) : Expr = mkjkeqexpr(v , je.jkexpr2expr(s))

 def set_mode_expr(vali:Expr,s:Expr) = if (new_store_modelp)
        mkap(jop("put",List("javamode","context","context")),List(vali,s))
        else mkputexprkey(mode_key,vali,s)

 def add_obj_expr(r:Expr,c:Expr,fis:Expr,s:Expr) = mkap(jop("addobj",List("reference","classname","fieldinits","store","store")),List(r,c,fis,s))

 def add_value_to_out(s:Expr,vali:Expr) =
   if (new_store_modelp)
       mkap(jop("+",List("context","javavalue","context")),List(s,mkjavavalue(vali)))
   else mkputexprkey(out_key,
                     mkap(jop("++",List("javavalue","javavalue","javavalue")),
                          List(mklookupexprkey(out_key,s),mkjavavalue(vali))),s)

 def add_java_lang(class_name:String) =
  { if (0 == string_position(".",class_name)) lformat("java.lang.~A",class_name) else
         class_name}

 def set_mode_to_normal(s:Expr) = set_mode_expr(if (new_store_modelp) jop("normal",List("javamode")) else jknoval,s)

 /* getting type definitions from the program */
 def all_jktypedeclarations (ju:Prog,unit_info:Unitinfo) : List[Jktypedeclaration] =
   { val tds = ju.jktypedeclarations.jktypedecls;
     if (tds==Nil) unit_info.unitinfosysinfo.sysdatas.datajavatypedecls
     else tds}

 def globaltdsp (ju:Prog) = ju.jktypedeclarations.jktypedecls==Nil;

 def makejavaunit (st:Xov, tds:List[Jktypedeclaration], global_tdsp:Boolean,stm:Jkstatement) : Prog =
    if (global_tdsp) progconstrs.mkjavaunit(st,cvars.mkjktypedeclarations(Nil),stm)
                else progconstrs.mkjavaunit(st,cvars.mkjktypedeclarations(tds),stm)

 def newjavaunit (ju:Prog,stm:Jkstatement) : Prog =
    progconstrs.mkjavaunit(ju.jkxov,ju.jktypedeclarations,stm)

 def make_throw_stm (exc:String) : Jkstatement =
   { val cla = classname2jk(exc);
     JavaConstrs.mkjkthrow(JavaConstrs.mkjknewexpr(cla,List(),List(),mkjkclasstype(cla)))}

 def make_throw_goal (exc:String,phi:Expr) : Expr =
  { val s = phi.prog.jkxov; val tds = phi.prog.jktypedeclarations; val rest_fma = phi.fma;
    val stm = make_throw_stm(exc);
    val ju = progconstrs.mkjavaunit(s,tds,stm);
    progfct.mkprogfma(phi,ju,rest_fma)}

 def jnormal_test(s:Expr) : Expr =
    if (new_store_modelp) mkeq(mkap(jop(".mode",List("context","javamode")),List(s)),jop("normal",List("javamode")))
    else mkeq(mklookupexprkey(mode_key,s),jop("noval",List("javavalue")))

 def null_eq(v:Expr,s:Expr) : Expr = mkjkeq(v,null_object,s)

 def make_nullpointer_goal(v:Expr,rest_fma:Expr,phi:Expr) : Pair[List[Expr],Expr] = {
    val ju=phi.prog; val s = ju.jkxov;
    Pair(List(jnormal_test(s),null_eq(v,s)),
         progfct.mkprogfma(phi,
                           newjavaunit(ju,make_throw_stm("java.lang.NullPointerException")),
                           rest_fma)
    )}

 def jjump_goal[A](s:Expr,rest_fma:A) =
   Pair(List(mkneg(jnormal_test(s))),rest_fma)

 /*** Predefined classes */

 def predefined_jkclasses : List[Expr] =
   { val pre_classes =
      List("java.lang.Object","java.lang.String","java.lang.Class","*Array*","java.lang.NullPointerException","java.lang.ArithmeticException",
            "java.lang.ClassCastException","java.lang.ArrayStoreException","java.lang.NegativeArraySizeException","java.lang.IndexOutOfBoundsException",
            "java.lang.ArrayIndexOutOfBoundsException","java.lang.NoClassDefFoundError","java.lang.ExceptionInInitializerError","java.lang.Error",
            "java.lang.Exception","java.lang.Throwable","java.lang.RuntimeException");
     pre_classes.map(classname2jk(_))}

 def is_predefined_jkclass (class_ty : Expr) = {
     val aclass = classname_of_type_erasure(class_ty);
     predefined_jkclasses.contains(aclass)}

 /* Class hierarchy of predefined classes: each class with its direct superclass */
 def predefined_jkclasshierarchy : List[Pair[Expr,List[Expr]]] =
   { Pair(classname2jk("*Array*"),List(classname2jk("java.lang.Object")))::
     List(List("Object"),List("Class","Object"),
       List("String","Object"),
       List("Throwable","Object"),List("Error","Throwable"),List("Exception","Throwable"),
       List("NoClassDefFoundError","Error"),List("ExceptionInInitializerError","Error"),
       List("RuntimeException","Exception"),List("NullPointerException","RuntimeException"),
       List("ArithmeticException","RuntimeException"),List("ClassCastException","RuntimeException"),
       List("ArrayStoreException","RuntimeException"),List("NegativeArraySizeException","RuntimeException"),
       List("IndexOutOfBoundsException","RuntimeException"),
       List("ArrayIndexOutOfBoundsException","IndexOutOfBoundsException")).
       map(x => Pair(classname2jk(lformat("java.lang.~A",x.head)),
                     x.tail.map(y => classname2jk(lformat("java.lang.~A",y)))))}

 def predefined_jksubclasses(class_ty : Expr) : List[Expr] = {
  val aclass = classname_of_type_erasure(class_ty);
  dettransusersof(List(aclass),predefined_jkclasshierarchy)}

 def predefined_jksuperclasses(class_ty : Expr) : List[Expr] =
  { val aclass = classname_of_type_erasure(class_ty);
    val sus = orl(assocsnd(aclass,predefined_jkclasshierarchy),
                  throw print_warning_anyfail (lformat ("predefined-jksuperclasses: Can't find class ~A.~2%~A",
                                                     aclass,stringfuns.printstacktrace())));
    if(sus==Nil) List(aclass) else aclass::predefined_jksuperclasses(sus.head)}

 def all_jkclasses (tds:List[Jktypedeclaration]) : List[Expr] =
   remove_duplicates (jktdnames(tds).filterNot(is_predefined_jkclass(_)))

 def is_jktdnameand(e:Expr,tds:List[Jktypedeclaration]) = is_predefined_jkclass(e) || jktdnames(tds).contains(e)

 /* Class hierarchy of program classes */
 def get_jkclass_fail(class_ty : Expr,tds:List[Jktypedeclaration]) : Jktypedeclaration =
   { val aclass = classname_of_type_erasure(class_ty);
     find(td => ( td.jkclassdeclarationp       && aclass==jktdname(td)) ||
                ( td.jkinnerclassdeclarationp  && aclass==jktdname(td)) ||
                ( td.jklocalclassdeclarationp  && aclass==jktdname(td)) ||
                ( td.jkanonclassdeclarationp   && aclass==jktdname(td)) ||
                ( td.jkinterfacedeclarationp       && aclass==jktdname(td)) ||
                ( td.jkinnerinterfacedeclarationp  && aclass==jktdname(td)) ||
                ( td.jklocalinterfacedeclarationp  && aclass==jktdname(td)),tds)}

 def get_jkclass(aclass : Expr,tds:List[Jktypedeclaration]) : Jktypedeclaration =
  { val throwp = true;  /* debug variable */
     if (throwp)
     orl(get_jkclass_fail(aclass,tds),
         throw kivthrow( lformat
           ("get-jkclass: Can't find class ~A in the type declarations.~%~A~%Classes are:~%~A",
             jkclassname_name(classname_of_type_erasure(aclass)),
             stringfuns.printstacktrace(),jktdnames(tds))))
   else get_jkclass_fail(aclass,tds);
  }

 def jksuperclass (aclass:Expr,tds:List[Jktypedeclaration]) : Expr =
 { val c_def = get_jkclass(aclass,tds);
    val sus = if (c_def.jkclassdeclarationp || c_def.jkinnerclassdeclarationp ||
                   c_def.jklocalclassdeclarationp || c_def.jkanonclassdeclarationp ) c_def.jkclasssupers else List();
    if (sus.length > 1) print_warning_fail(lformat("Class ~A has several superclasses ~A",aclass,sus));
    if (sus==List()) object_classname else classname_of_type_erasure(sus.head)}

 def jksuperclasses_rec(aclass:Expr, li:List[Expr],tds:List[Jktypedeclaration]) : List[Expr] =
             if(li.contains(aclass)) throw kivthrow(lformat("jksuperclasses: Hierarchy is cyclic! ~A",li))
        else if(is_predefined_jkclass(aclass)) li ++ predefined_jksuperclasses(aclass)
        else                               jksuperclasses_rec(jksuperclass(aclass,tds),li:+aclass, tds)

 def jksuperclasses(aclass:Expr,tds:List[Jktypedeclaration]) : List[Expr] = jksuperclasses_rec(aclass, List(),tds)

 def jkallsupers_class(aclass:Expr,tds:List[Jktypedeclaration]) : List[Expr] =
  { val c_def = get_jkclass(aclass,tds);
    val sus = if (c_def.jkclassdeclarationp      || c_def.jkinnerclassdeclarationp ||
                   c_def.jklocalclassdeclarationp  || c_def.jkanonclassdeclarationp )
                   ((c_def.jkclasssupers ++ c_def.jkclassimplements) map classname_of_type_erasure)
              else
	           (c_def.jkextendsinterfaces map classname_of_type_erasure);
    if (sus==List()) List(object_classname) else sus}

 def jkallsupers_rec(classes:List[Expr], li:List[Expr],tds:List[Jktypedeclaration]) : List[Expr] =
             if(classes==List()) li
        else if(li.contains(classes.head)) jkallsupers_rec(classes.tail,li,tds)
        else if(is_predefined_jkclass(classes.head)) jkallsupers_rec(classes.tail, li ++ predefined_jksuperclasses(classes.head),tds)
        else                               jkallsupers_rec(jkallsupers_class(classes.head,tds) ++ classes.tail, li:+classes.head,tds)

 // jkallsupers: including superinterfaces
 def jkallsupers(aclass:Expr,tds:List[Jktypedeclaration]) = remove_duplicates (jkallsupers_rec(List(aclass), List(),tds))

 /* given a (representative of a) class, what are direct subclasses/subinterfaces */
 def immediate_jksubclasses(cla_ty:Expr,tds:List[Jktypedeclaration]) : List[Expr] =
  { val cla = classname_of_type_erasure(cla_ty);
    mapremove(td =>
    { val sus = if (td.jkclassdeclarationp      || td.jkinnerclassdeclarationp ||
                   td.jklocalclassdeclarationp  || td.jkanonclassdeclarationp )
                 {val l = if (td.jkclasssupers==Nil) List(object_classname) else td.jkclasssupers;
                  (l ++ td.jkclassimplements) map classname_of_type_erasure}
               else if (td.jkinterfacedeclarationp || td.jkinnerinterfacedeclarationp || td.jklocalinterfacedeclarationp )
                 td.jkextendsinterfaces map classname_of_type_erasure
               else if (is_junkjktd(td)) throw fail else
             throw kivthrow(lformat("immediate-jksubclasses: Unknown type declaration~%~A",td));
      if (sus.contains(cla)) jktdname(td) else throw fail},tds)}

 def immediate_jksubclasses_list (clas:List[Expr],tds:List[Jktypedeclaration]) : List[Expr] =
     mk_union(clas.map(immediate_jksubclasses(_,tds)))

 /* given a class, what are all direct and indirect subclasses/subinterfaces */
 def jksubclasses(aclass:Expr,tds:List[Jktypedeclaration]) : List[Expr] =
  { val alist : List[Pair[Expr,List[Expr]]] =
     mapremove(td =>
     { if (td.jkclassdeclarationp      || td.jkinnerclassdeclarationp ||
                   td.jklocalclassdeclarationp  || td.jkanonclassdeclarationp )
            Pair(classname_of_type_erasure(td.jkclassname), {val l = if (td.jkclasssupers==Nil) List(object_classname) else td.jkclasssupers;
                                                   (l ++ td.jkclassimplements) map classname_of_type_erasure})
       else if (td.jkinterfacedeclarationp || td.jkinnerinterfacedeclarationp || td.jklocalinterfacedeclarationp )
          Pair(classname_of_type_erasure(td.jkinterfacename), td.jkextendsinterfaces map classname_of_type_erasure)
       else if (is_junkjktd(td)) throw fail else
             throw kivthrow(lformat("jksubclasses: Unknown type declaration~%~A",td))}, tds);
    val start_list = if (is_predefined_jkclass(aclass)) predefined_jksubclasses(aclass)
                     else {if (fsts(alist).contains(aclass)) List(aclass) else List()};
    if(start_list==List()) List() else transusersof(start_list,alist)}

 /* formula stating that the type of the object referenced by r is a subtype of ty */
 def asg_compatible_fma[A](r:Expr,ty:Jktype,s:Expr,tds:A) : Expr =
  { val ty1 = type_lookup(r,s);
    val ty2 = type_erasure(ty.expr);
    mkap(jop("≤",List("javatype","javatype","bool")),List(ty1,ty2))
  }

 def arasgcases_with_subclasses [A] (allcs:List[Expr],rh_ty:Expr,lh_ty:Expr, s :A, tds:List[Jktypedeclaration]) : List[Expr] =
   /* creates assignment compatible cases based on all subclasses and subinterfaces */
   allcs.map(c =>
         {val subs = jksubclasses(c,tds);
          val subts = set2jk(subs,jop("∅",List("classnameset")),
                              jop("++",List("classnameset","classname","classnameset")));
          val ety = mkap(jop(".jtclass",List("javatype","classname")),List(lh_ty));
          val phi1 = mkeq(ety,c);
          val phi2 = mkap(jop("is_subtype",List("javatype","javatype","classnameset","bool")),List(rh_ty,lh_ty,subts));
          mkcon(phi1,phi2)
        })

 def arasgcases[A] (allcs:List[Expr],rh_ty:Expr,lh_ty:Expr, s :A, tds:List[Jktypedeclaration]) : List[Expr] =
   /* creates assignment compatible cases based on all superclasses and interfaces */
   allcs.map(c =>
         {val sups = jkallsupers(c,tds);
          val supts = lister2jk(sups,jop("[]",List("classnames")),
                 jop("'",List("classname","classnames")),jop("+",List("classnames","classnames","classnames")));
          val ety = mkap(jop(".jtclass",List("javatype","classname")),List(rh_ty));
          val phi1 = mkeq(ety,c);
          val phi2 = mkap(jop("is_subtype",List("javatype","classnames","javatype","bool")),List(rh_ty,supts,lh_ty));
          mkcon(phi1,phi2)
        })

 def arrayasgcomp_fma[A](rh_side:Expr, array_ref:Expr, s:Expr,tds:A) : List[Expr] =
  { val arty = type_lookup(array_ref,s);
    val ty = mkap(jop(".type",List("javatype","javatype")),List(arty));
    val rh_sy = rh_side.typ.toSort.sortsym;
    val refp = Symbol("reference")==rh_sy;
    val jvp = Symbol("javavalue")==rh_sy;
    if(refp)
    { val ty3 = type_lookup(rh_side,s);
      val res0 = mkap(jop("≤",List("javatype","javatype","bool")),List(ty3,ty));
      val res = mkdis(mkeq(rh_side,jvmref),res0);
      List(res)}
    else List()}

}
