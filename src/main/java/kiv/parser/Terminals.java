/*
 * Gives names to 465 numeric codes, 0 through 464 with no gaps. Each public static short constant
 * holds one code, and NAMES holds that constant's own identifier as a string at the index equal to
 * its code. Code elsewhere can compare a short against these constants, and read NAMES[code] to
 * print it: NAMES[T_OR] is NAMES[33], which is "T_OR". There are no methods and no instance state.
 * The constants and the array are all static, so every user shares the one table.
 */
package kiv.parser;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but nothing here
 * needs an instance; members are read through the class name, as in Terminals.T_OR. Each constant
 * is a static final short with a literal initializer, which Java treats as a constant variable. A
 * using class takes in the value when that class is compiled, so a renumbering here reaches a user
 * only once the user is recompiled.
 */
public class Terminals
{

   /**
    * Code 0 is also the default value Java gives a short field or short array slot. A code
    * variable that was never assigned therefore compares equal to EOF, and NAMES[0] prints it as
    * "EOF".
    */
   public final static short EOF = 0;
   /**
    * Codes rise by exactly one per declaration from EOF down to OP_LOR, so declaration order is
    * numeric order. The constant declared n-th, counting EOF as the zeroth, has its name at
    * NAMES[n]: T_SORT_OR_XOV is 1 and NAMES[1] is "T_SORT_OR_XOV".
    */
   public final static short T_SORT_OR_XOV = 1;
   /**
    * T_KLAMMER_AUF is 2 and T_KLAMMER_ZU is 229, so no fixed offset links these two codes. Any
    * mapping from one to the other has to name both constants.
    */
   public final static short T_KLAMMER_AUF = 2;
   public final static short T_KREUZR12 = 3;
   public final static short T_POSTFIXFCT = 4;
   public final static short T_METHODFCT = 5;
   public final static short T_KREUZR9 = 6;
   public final static short T_IMPL = 7;
   /**
    * The T_INFIXFCTL and T_INFIXFCTR constants pair up by level from 15 down to 1, and in every
    * pair the R code is the L code plus one. For levels 15 to 5 the L code is 8 + 2 × (15 −
    * level); level 5 gives 8 + 20 = 28. That formula stops at level 4, where other codes sit
    * between the pairs.
    */
   public final static short T_INFIXFCTL15 = 8;
   public final static short T_INFIXFCTR15 = 9;
   public final static short T_INFIXFCTL14 = 10;
   public final static short T_INFIXFCTR14 = 11;
   public final static short T_INFIXFCTL13 = 12;
   public final static short T_INFIXFCTR13 = 13;
   public final static short T_INFIXFCTL12 = 14;
   public final static short T_INFIXFCTR12 = 15;
   public final static short T_INFIXFCTL11 = 16;
   public final static short T_INFIXFCTR11 = 17;
   public final static short T_INFIXFCTL10 = 18;
   public final static short T_INFIXFCTR10 = 19;
   public final static short T_INFIXFCTL9 = 20;
   public final static short T_INFIXFCTR9 = 21;
   public final static short T_INFIXFCTL8 = 22;
   public final static short T_INFIXFCTR8 = 23;
   public final static short T_INFIXFCTL7 = 24;
   public final static short T_INFIXFCTR7 = 25;
   public final static short T_INFIXFCTL6 = 26;
   public final static short T_INFIXFCTR6 = 27;
   public final static short T_INFIXFCTL5 = 28;
   public final static short T_INFIXFCTR5 = 29;
   /**
    * Code 30 breaks the run of level pairs: T_INFIXFCTL4 is 31, not the 30 the formula gives. T_OR
    * (33) and T_LESS (38) split the later pairs the same way, so the range 8..40 also takes in
    * these three codes and is not a test for infix levels alone.
    */
   public final static short T_STRICH = 30;
   public final static short T_INFIXFCTL4 = 31;
   public final static short T_INFIXFCTR4 = 32;
   public final static short T_OR = 33;
   public final static short T_INFIXFCTL3 = 34;
   public final static short T_INFIXFCTR3 = 35;
   public final static short T_INFIXFCTL2 = 36;
   public final static short T_INFIXFCTR2 = 37;
   /**
    * T_LESS (38) and LESS (348) are distinct codes, so a comparison against one never matches the
    * other. LESS, GRT, OP_LE and OP_GE form the unbroken run 348..351.
    */
   public final static short T_LESS = 38;
   public final static short T_INFIXFCTL1 = 39;
   public final static short T_INFIXFCTR1 = 40;
   public final static short T_TUPLESEL = 41;
   public final static short T_TUPLEUPD = 42;
   public final static short T_XOV_SYM = 43;
   /**
    * T_ECKIG_AUF is 44 while T_ECKIG_ZU is 153, a gap of 109 with unrelated codes between.
    */
   public final static short T_ECKIG_AUF = 44;
   public final static short T_XOV = 45;
   public final static short T_LGESCHW = 46;
   public final static short T_LCEIL = 47;
   public final static short T_LQUINE = 48;
   public final static short T_LSEM = 49;
   public final static short T_LFLOOR = 50;
   /**
    * T_DIA_AUF (51) and T_SDIA_AUF (52) are adjacent, but T_DIA_ZU is 169 and T_SDIA_ZU is 172.
    * The gaps are 118 and 120, so one offset cannot map both opening codes to their closing ones.
    */
   public final static short T_DIA_AUF = 51;
   public final static short T_SDIA_AUF = 52;
   public final static short T_FCT = 53;
   public final static short T_PRAEFIXFCT = 54;
   public final static short T_PRAEFIXPRD = 55;
   public final static short T_PRIMEDXOV = 56;
   /**
    * T_STERN (57), T_STAR (85) and MULT (326) are three separate codes, and no two of them compare
    * equal.
    */
   public final static short T_STERN = 57;
   /**
    * T_PLUS (58) and PLUS (170) are separate codes; a test on one does not catch the other.
    */
   public final static short T_PLUS = 58;
   public final static short T_GLEICH = 59;
   public final static short T_LAMBDA = 60;
   /**
    * T_ALL through T_PEX fill the unbroken run 61..68, so a check 61 <= k && k <= 68 selects
    * exactly those eight constants and no other.
    */
   public final static short T_ALL = 61;
   public final static short T_EX = 62;
   public final static short T_ALWAYS = 63;
   public final static short T_EVENTUALLY = 64;
   public final static short T_SNX = 65;
   public final static short T_WNX = 66;
   public final static short T_PALL = 67;
   public final static short T_PEX = 68;
   public final static short T_LASTSTEP = 69;
   public final static short T_SORT = 70;
   public final static short T_STRICHPUNKT = 71;
   public final static short T_XMV = 72;
   /**
    * T_NUMSTRING, T_NUMCHAR, T_NUMINT and T_NUMNAT take the four consecutive codes 73..76.
    */
   public final static short T_NUMSTRING = 73;
   public final static short T_NUMCHAR = 74;
   public final static short T_NUMINT = 75;
   public final static short T_NUMNAT = 76;
   public final static short T_TLPREFIX = 77;
   public final static short T_BLOCKED = 78;
   public final static short T_OLDXOV = 79;
   public final static short T_EXPRMV = 80;
   public final static short T_TERMMV = 81;
   public final static short T_PROC = 82;
   public final static short T_PROC_SYM = 83;
   public final static short T_KREUZ = 84;
   /**
    * T_STAR (85) is not T_STERN (57) or MULT (326).
    */
   public final static short T_STAR = 85;
   /**
    * The four T_RGESCHWOUT forms take 86..89. The bare T_RGESCHW is 91, with T_TYPEVAR at 90
    * between them, so the range 86..91 would also catch T_TYPEVAR.
    */
   public final static short T_RGESCHWOUTPRE = 86;
   public final static short T_RGESCHWOUT = 87;
   public final static short T_RGESCHWOUTIN = 88;
   public final static short T_RGESCHWOUTPOST = 89;
   public final static short T_TYPEVAR = 90;
   public final static short T_RGESCHW = 91;
   public final static short T_UNTIL = 92;
   public final static short T_UNLESS = 93;
   /**
    * Codes whose names contain OUT and end in FCT run from 94 to T_RSDIAOUTPREFCT at 134. The
    * T_R...SYM codes (117..124), T_DOPPELPUNKT (126) and T_COMMENT (128) sit inside that span. The
    * variant order also changes between stems: the T_RQUINE group is FCT, INFCT, PREFCT, POSTFCT
    * (94..97), while the T_RGESCHW group starts with PREFCT (98..101).
    */
   public final static short T_RQUINEOUTFCT = 94;
   public final static short T_RQUINEOUTINFCT = 95;
   public final static short T_RQUINEOUTPREFCT = 96;
   public final static short T_RQUINEOUTPOSTFCT = 97;
   public final static short T_RGESCHWOUTPREFCT = 98;
   public final static short T_RGESCHWOUTFCT = 99;
   public final static short T_RGESCHWOUTINFCT = 100;
   public final static short T_RGESCHWOUTPOSTFCT = 101;
   /**
    * The three T_RECKIGOUT forms are scattered: POSTFCT is 102, FCT is 125 and PREFCT is 127, with
    * T_DOPPELPUNKT at 126 between the last two.
    */
   public final static short T_RECKIGOUTPOSTFCT = 102;
   public final static short T_RCEILOUTFCT = 103;
   public final static short T_RCEILOUTINFCT = 104;
   public final static short T_RCEILOUTPREFCT = 105;
   public final static short T_RCEILOUTPOSTFCT = 106;
   public final static short T_RFLOOROUTFCT = 107;
   public final static short T_RFLOOROUTINFCT = 108;
   public final static short T_RFLOOROUTPREFCT = 109;
   public final static short T_RFLOOROUTPOSTFCT = 110;
   public final static short T_RSEMOUTFCT = 111;
   public final static short T_RSEMOUTINFCT = 112;
   public final static short T_RSEMOUTPREFCT = 113;
   public final static short T_RSEMOUTPOSTFCT = 114;
   public final static short T_RDIAOUTPOSTFCT = 115;
   public final static short T_RSDIAOUTPOSTFCT = 116;
   /**
    * T_RCEILSYM through T_RSDIASYM fill the unbroken run 117..124, eight codes.
    */
   public final static short T_RCEILSYM = 117;
   public final static short T_RFLOORSYM = 118;
   public final static short T_RSEMSYM = 119;
   public final static short T_RQUINESYM = 120;
   public final static short T_RGESCHWSYM = 121;
   public final static short T_RECKIGSYM = 122;
   public final static short T_RDIASYM = 123;
   public final static short T_RSDIASYM = 124;
   public final static short T_RECKIGOUTFCT = 125;
   public final static short T_DOPPELPUNKT = 126;
   public final static short T_RECKIGOUTPREFCT = 127;
   public final static short T_COMMENT = 128;
   public final static short T_RDIAOUTFCT = 129;
   public final static short T_RDIAOUTINFCT = 130;
   public final static short T_RDIAOUTPREFCT = 131;
   public final static short T_RSDIAOUTFCT = 132;
   public final static short T_RSDIAOUTINFCT = 133;
   public final static short T_RSDIAOUTPREFCT = 134;
   public final static short T_WITH = 135;
   public final static short T_KOMMA = 136;
   public final static short T_PRIME = 137;
   public final static short T_DPRIME = 138;
   /**
    * NAMES[IDENTIFIER] is NAMES[139], which reads "IDENTIFIER". Each string equals its constant's
    * identifier, so a printed name leads straight to the declaration.
    */
   public final static short IDENTIFIER = 139;
   /**
    * T_IF (140) and IF (261) are different codes, as are T_ELSE (196) and ELSE (280).
    */
   public final static short T_IF = 140;
   public final static short T_ATOMIC = 141;
   public final static short T_SKIP = 142;
   public final static short T_ABORT = 143;
   public final static short T_PBLOCKED = 144;
   public final static short T_ITLIF = 145;
   /**
    * T_WHILE (146), T_ITLWHILE (219) and WHILE (255) are three distinct codes.
    */
   public final static short T_WHILE = 146;
   public final static short T_LOOP = 147;
   public final static short T_LET = 148;
   public final static short T_PBREAK = 149;
   public final static short T_AWAIT = 150;
   public final static short T_PUNKT = 151;
   /**
    * LPAREN is 152 and RPAREN is 228. The gap of 76 differs from the gaps of LBRACE/RBRACE (25)
    * and LBRACK/RBRACK (26), so matching codes must be paired by name.
    */
   public final static short LPAREN = 152;
   public final static short T_ECKIG_ZU = 153;
   public final static short T_NOTGLEICH = 154;
   public final static short T_SUSTAINS = 155;
   /**
    * BOOLEAN through DOUBLE fill the unbroken run 156..163, eight codes. VOID is 165, after
    * BACKQUOTE at 164, so it falls outside that range.
    */
   public final static short BOOLEAN = 156;
   public final static short BYTE = 157;
   public final static short SHORT = 158;
   public final static short INT = 159;
   public final static short LONG = 160;
   public final static short CHAR = 161;
   public final static short FLOAT = 162;
   public final static short DOUBLE = 163;
   public final static short BACKQUOTE = 164;
   public final static short VOID = 165;
   public final static short NEW = 166;
   public final static short THIS = 167;
   public final static short SUPER = 168;
   public final static short T_DIA_ZU = 169;
   /**
    * PLUS (170) and MINUS (171) are adjacent. OP_INC (177) and OP_DEC (178) are adjacent as well,
    * but apart from them.
    */
   public final static short PLUS = 170;
   public final static short MINUS = 171;
   public final static short T_SDIA_ZU = 172;
   public final static short T_ASSIGN = 173;
   public final static short LITERAL = 174;
   public final static short TILDE = 175;
   public final static short EXCL = 176;
   public final static short OP_INC = 177;
   public final static short OP_DEC = 178;
   public final static short T_PARLABEL = 179;
   public final static short T_ITE = 180;
   public final static short T_IN = 181;
   public final static short T_USING = 182;
   public final static short T_VARIABLES = 183;
   public final static short T_DDOPPELPUNKT = 184;
   public final static short T_SORTS = 185;
   public final static short T_PATTERN = 186;
   /**
    * T_DO (187) and DO (259) are separate codes.
    */
   public final static short T_DO = 187;
   public final static short T_RULE = 188;
   public final static short T_INDUCTION = 189;
   public final static short T_TARGET = 190;
   public final static short T_INDETERMINISTIC = 191;
   public final static short T_PROCEDURES = 192;
   public final static short T_EXPORT = 193;
   /**
    * T_IMPORT (194) and IMPORT (330) are separate codes.
    */
   public final static short T_IMPORT = 194;
   public final static short T_THEN = 195;
   public final static short T_ELSE = 196;
   public final static short T_NONFUNCTIONAL = 197;
   public final static short T_MORPHISM = 198;
   public final static short T_EQUALITY = 199;
   public final static short T_CONSTANTS = 200;
   public final static short T_FUNCTIONS = 201;
   public final static short T_PREDICATES = 202;
   public final static short T_MODULE = 203;
   public final static short T_FORBIDDEN = 204;
   public final static short T_TIMES = 205;
   public final static short T_RESTRICTION = 206;
   public final static short T_LEMMAS = 207;
   public final static short T_SIGNATURE = 208;
   public final static short T_WEAKENING = 209;
   public final static short T_BEGIN_ANNOTATION = 210;
   public final static short T_WHEN = 211;
   /**
    * T_ATOMIC_LEFT, T_ATOMIC_RIGHT and T_ATOMIC_BOTH take 212..214 in that order.
    * T_REDUCE_LEFT_MOVER, T_REDUCE_RIGHT_MOVER and T_REDUCE_BOTH_MOVER take 424..426 in the same
    * order, 212 higher.
    */
   public final static short T_ATOMIC_LEFT = 212;
   public final static short T_ATOMIC_RIGHT = 213;
   public final static short T_ATOMIC_BOTH = 214;
   public final static short T_PL_AUF = 215;
   public final static short T_PROGMV = 216;
   public final static short T_PARASGMV = 217;
   public final static short T_CHOOSE = 218;
   public final static short T_ITLWHILE = 219;
   public final static short T_FORALL = 220;
   public final static short T_RENAME = 221;
   public final static short SEMI = 222;
   public final static short T_ACTUALIZE = 223;
   public final static short T_SPECIFICATION = 224;
   public final static short T_INSTANTIATE = 225;
   public final static short T_ENRICH = 226;
   public final static short T_RULE_SPECIFICATION = 227;
   public final static short RPAREN = 228;
   public final static short T_KLAMMER_ZU = 229;
   public final static short T_PARAMETER = 230;
   /**
    * LBRACE is 231 and RBRACE is 256, a gap of 25 with unrelated codes between.
    */
   public final static short LBRACE = 231;
   public final static short T_DSTRICH = 232;
   /**
    * For each of IPARL, IPARR, IPARLB and IPARRB the NF form is the plain code plus one: 234/235,
    * 236/237, 238/239 and 240/241. T_NFIPAR at 233 has no un-prefixed T_IPAR constant here.
    */
   public final static short T_NFIPAR = 233;
   public final static short T_IPARL = 234;
   public final static short T_NFIPARL = 235;
   public final static short T_IPARR = 236;
   public final static short T_NFIPARR = 237;
   public final static short T_IPARLB = 238;
   public final static short T_NFIPARLB = 239;
   public final static short T_IPARRB = 240;
   public final static short T_NFIPARRB = 241;
   public final static short T_RPAR = 242;
   public final static short T_SPAR = 243;
   public final static short T_APAR = 244;
   public final static short DOT = 245;
   public final static short T_DECLARATIONS = 246;
   public final static short SYNCHRONIZED = 247;
   public final static short OP_DIM = 248;
   public final static short T_AXIOMS = 249;
   public final static short T_THEOREMS = 250;
   public final static short DOCCOMMENT = 251;
   public final static short T_USEDFOR = 252;
   public final static short T_REMARK = 253;
   public final static short FINAL = 254;
   public final static short WHILE = 255;
   public final static short RBRACE = 256;
   public final static short T_CHOOSE_ASSIGN_RANDOM = 257;
   public final static short T_CHOOSE_ASSIGN = 258;
   public final static short DO = 259;
   public final static short FOR = 260;
   public final static short IF = 261;
   public final static short ASSERT = 262;
   public final static short SWITCH = 263;
   public final static short BREAK = 264;
   public final static short CONTINUE = 265;
   public final static short RETURN = 266;
   public final static short THROW = 267;
   public final static short TRY = 268;
   public final static short CLASS = 269;
   /**
    * PRIVATE is 270 and NATIVE is 279, but T_VLMV sits at 271. A range check 270..279 would
    * therefore also match T_VLMV.
    */
   public final static short PRIVATE = 270;
   public final static short T_VLMV = 271;
   public final static short ABSTRACT = 272;
   public final static short PUBLIC = 273;
   public final static short PROTECTED = 274;
   public final static short STATIC = 275;
   public final static short STRICTFP = 276;
   public final static short TRANSIENT = 277;
   public final static short VOLATILE = 278;
   public final static short NATIVE = 279;
   public final static short ELSE = 280;
   public final static short T_ASM_SPECIFICATION = 281;
   public final static short T_ASM_REFINEMENT = 282;
   public final static short T_GENERIC_SPECIFICATION = 283;
   public final static short T_DATA_ASM_SPECIFICATION = 284;
   public final static short T_GENERIC_DATA_SPECIFICATION = 285;
   public final static short T_DATA_SPECIFICATION = 286;
   public final static short T_REDUCED_DATA_ASM = 287;
   public final static short T_ASM_REDUCTION = 288;
   /**
    * Here the RIGHT code (289) comes before the LEFT code (290). T_LEFT_N (342) and T_RIGHT_N
    * (343) are in the opposite order, so left and right cannot be told apart by parity. T_PRIO_0
    * is 364, far from both.
    */
   public final static short T_PRIO_N_RIGHT = 289;
   public final static short T_PRIO_N_LEFT = 290;
   public final static short COMMA = 291;
   public final static short T_SEQUENT = 292;
   public final static short EQ = 293;
   public final static short COLON = 294;
   public final static short T_BY_MAPPING = 295;
   /**
    * ASS_MUL through ASS_OR fill the unbroken run 296..306, eleven codes, so 296 <= k && k <= 306
    * selects exactly them.
    */
   public final static short ASS_MUL = 296;
   public final static short ASS_DIV = 297;
   public final static short ASS_MOD = 298;
   public final static short ASS_ADD = 299;
   public final static short ASS_SUB = 300;
   public final static short ASS_SHL = 301;
   public final static short ASS_SHR = 302;
   public final static short ASS_SHRR = 303;
   public final static short ASS_AND = 304;
   public final static short ASS_XOR = 305;
   public final static short ASS_OR = 306;
   public final static short T_STATE_VARIABLES = 307;
   /**
    * Start and end codes have no fixed gap. T_ASM_SPECIFICATION 281 to T_END_ASM_SPECIFICATION 308
    * is 27, but T_DATA_ASM_SPECIFICATION 284 to T_END_DATA_ASM_SPECIFICATION 312 is 28. Each end
    * code has to be named explicitly.
    */
   public final static short T_END_ASM_SPECIFICATION = 308;
   public final static short T_ABSTRACTION_RELATION = 309;
   /**
    * LBRACK is 310 and RBRACK is 336, a gap of 26.
    */
   public final static short LBRACK = 310;
   public final static short INTERFACE = 311;
   public final static short T_END_DATA_ASM_SPECIFICATION = 312;
   public final static short CATCH = 313;
   public final static short T_JAVA_FILE = 314;
   public final static short T_JAVA_API = 315;
   public final static short T_JAVA_ENV = 316;
   public final static short T_JAVA_CLASSES = 317;
   public final static short SLASH = 318;
   public final static short THROWS = 319;
   /**
    * OP_SHL, OP_SHR and OP_SHRR take 320..322, in the same order as ASS_SHL, ASS_SHR and ASS_SHRR
    * at 301..303, exactly 19 higher.
    */
   public final static short OP_SHL = 320;
   public final static short OP_SHR = 321;
   public final static short OP_SHRR = 322;
   public final static short T_FLEXIBLE = 323;
   public final static short T_END_ANNOTATION = 324;
   public final static short T_BY_MORPHISM = 325;
   public final static short MULT = 326;
   public final static short T_PARTIAL = 327;
   public final static short T_FLMV = 328;
   public final static short T_WFBOUND = 329;
   public final static short IMPORT = 330;
   public final static short T_INITIALIZATION_PROCEDURE = 331;
   public final static short T_DATA_TYPES = 332;
   public final static short PACKAGE = 333;
   public final static short CASE = 334;
   public final static short DEFAULT = 335;
   public final static short RBRACK = 336;
   public final static short T_ERROR = 337;
   public final static short T_END_RULE_SPEC = 338;
   public final static short T_RULES = 339;
   public final static short T_ORDER_PREDICATES = 340;
   public final static short T_SIZE_FUNCTIONS = 341;
   /**
    * T_LEFT_N (342) precedes T_RIGHT_N (343), unlike T_PRIO_N_RIGHT and T_PRIO_N_LEFT.
    */
   public final static short T_LEFT_N = 342;
   public final static short T_RIGHT_N = 343;
   public final static short T_FROM_SPECIFICATION = 344;
   public final static short T_JAVA_OPTIONS = 345;
   public final static short FINALLY = 346;
   public final static short PERCENT = 347;
   public final static short LESS = 348;
   public final static short GRT = 349;
   public final static short OP_LE = 350;
   public final static short OP_GE = 351;
   public final static short INSTANCEOF = 352;
   public final static short T_STRUCTBOUND = 353;
   public final static short T_REMOVINGAUXILIARY = 354;
   public final static short T_END_GENERIC = 355;
   public final static short T_END_ACTUALIZE = 356;
   public final static short T_GENERATED_BY = 357;
   public final static short T_FREELY_GENERATED_BY = 358;
   public final static short T_END_ENRICH = 359;
   public final static short T_END_RENAME = 360;
   public final static short T_END_GENERIC_DATA_SPECIFICATION = 361;
   public final static short T_FRAGEZEICHEN = 362;
   public final static short T_END_MORPHISM = 363;
   public final static short T_PRIO_0 = 364;
   public final static short T_END_SPECIFICATION = 365;
   public final static short T_END_DATA_SPECIFICATION = 366;
   public final static short T_END_REDUCED_DATA_ASM = 367;
   public final static short T_JAVA_MEMBER_DECLARATIONS = 368;
   public final static short T_PATTERNS = 369;
   public final static short T_USER_INPUT = 370;
   public final static short T_VDLMV = 371;
   public final static short T_PARTIAL_FUNCTIONS = 372;
   public final static short T_PARTIAL_PREDICATES = 373;
   public final static short T_RULE_OPS = 374;
   public final static short T_DATAASM_OPTION_COMPLETE_STATE = 375;
   public final static short T_SEQUENTIAL = 376;
   public final static short T_CONCURRENT = 377;
   public final static short T_INVARIANTS = 378;
   public final static short T_AND_DISCARD = 379;
   public final static short T_JAVA_MAPPING = 380;
   public final static short EXTENDS = 381;
   /**
    * OP_EQ (382) and OP_NE (383) are adjacent. OP_LAND is 387 and OP_LOR is 464, so the two codes
    * share no range.
    */
   public final static short OP_EQ = 382;
   public final static short OP_NE = 383;
   public final static short AMPER = 384;
   public final static short CIRC = 385;
   public final static short MID = 386;
   public final static short OP_LAND = 387;
   public final static short T_INITIAL_STATE = 388;
   public final static short T_FINAL_STATE = 389;
   public final static short T_ASM_RULE = 390;
   public final static short T_END_ASM_REFINEMENT = 391;
   public final static short T_END_INSTANTIATE = 392;
   public final static short T_END_MODULE = 393;
   public final static short T_IFNONE = 394;
   public final static short T_INVARIANT = 395;
   public final static short T_CRASH_PREDICATE = 396;
   public final static short T_WITH_CRASH_NEUTRALITY = 397;
   public final static short T_RECOVERY_PROCEDURE = 398;
   /**
    * T_ASSERT (399) and ASSERT (262) are separate codes.
    */
   public final static short T_ASSERT = 399;
   public final static short T_CALL = 400;
   public final static short T_USE_CONTRACT = 401;
   public final static short T_INPUT_VARIABLES = 402;
   public final static short T_DATAASM_OPTIONS = 403;
   public final static short T_GHOST_STATE_VARIABLES = 404;
   public final static short T_INTERNAL_PROCEDURES = 405;
   public final static short T_SYNC_PREDICATE = 406;
   public final static short T_INTRODUCING_SYNC_PREDICATE = 407;
   public final static short T_PRECONDITION = 408;
   public final static short T_POSTCONDITION = 409;
   public final static short T_END_ASM_REDUCTION = 410;
   /**
    * T_APPLYRULE_1 through T_APPLYRULE_ALWAYS fill 411..415. QUES follows directly at 416, so a
    * range meant for these five must stop at 415.
    */
   public final static short T_APPLYRULE_1 = 411;
   public final static short T_APPLYRULE_11 = 412;
   public final static short T_APPLYRULE_ONCE = 413;
   public final static short T_APPLYRULE_UNIQUE = 414;
   public final static short T_APPLYRULE_ALWAYS = 415;
   public final static short QUES = 416;
   public final static short T_PARSER_ABBREVIATIONS = 417;
   public final static short T_END_SIGNATURE = 418;
   public final static short T_THREAD_ID = 419;
   public final static short T_RELY = 420;
   public final static short T_OWNERSHIP_FIELDS = 421;
   public final static short T_OWNERSHIP_HIERARCHY = 422;
   public final static short T_OWNED_BY = 423;
   /**
    * These three keep the LEFT, RIGHT, BOTH order of the T_ATOMIC codes at 212..214.
    */
   public final static short T_REDUCE_LEFT_MOVER = 424;
   public final static short T_REDUCE_RIGHT_MOVER = 425;
   public final static short T_REDUCE_BOTH_MOVER = 426;
   public final static short T_INSERT_LEMMA = 427;
   public final static short T_INSERT_SPECLEMMA = 428;
   public final static short T_CUT_FORMULA = 429;
   public final static short T_STRUCTURAL_INDUCTION = 430;
   public final static short T_INSERT_ELIM_LEMMA = 431;
   public final static short T_INSERT_NEG_REWRITELEMMA = 432;
   public final static short T_INSERT_POS_REWRITELEMMA = 433;
   public final static short T_CASE_DISTINCTION = 434;
   public final static short T_APPLY_INDUCTION = 435;
   public final static short T_INSERT_EQUATION_N = 436;
   public final static short T_DECOMPOSE = 437;
   public final static short T_EXECUTE_CALL = 438;
   public final static short T_CONTRACT_CALL_LEFT = 439;
   /**
    * From here through T_SPLIT_RIGHT_N, eight LEFT_N/RIGHT_N pairs fill 440..455. Each LEFT_N code
    * is even and its RIGHT_N code is that value plus one: T_CALL_LEFT_N 440 pairs with
    * T_CALL_RIGHT_N 441, and T_SPLIT_LEFT_N 454 with T_SPLIT_RIGHT_N 455.
    */
   public final static short T_CALL_LEFT_N = 440;
   public final static short T_CALL_RIGHT_N = 441;
   public final static short T_JCALL_LEFT_N = 442;
   public final static short T_JCALL_RIGHT_N = 443;
   public final static short T_CHOOSE_LEFT_N = 444;
   public final static short T_CHOOSE_RIGHT_N = 445;
   public final static short T_PROC_OMEGA_LEFT_N = 446;
   public final static short T_PROC_OMEGA_RIGHT_N = 447;
   public final static short T_ASSIGN_LEFT_N = 448;
   public final static short T_ASSIGN_RIGHT_N = 449;
   public final static short T_LOOPUNWIND_LEFT_N = 450;
   public final static short T_LOOPUNWIND_RIGHT_N = 451;
   public final static short T_LOOPEXIT_LEFT_N = 452;
   public final static short T_LOOPEXIT_RIGHT_N = 453;
   public final static short T_SPLIT_LEFT_N = 454;
   public final static short T_SPLIT_RIGHT_N = 455;
   /**
    * The even/odd placing goes on, but 456 and 457 have different stems, T_ALL and T_EXISTS, so
    * they are not a matched pair. T_IF_LEFT_N and T_IF_RIGHT_N (458/459) are one, and
    * T_EXPAND_RIGHT_N at 460 has no LEFT_N constant.
    */
   public final static short T_ALL_LEFT_N = 456;
   public final static short T_EXISTS_RIGHT_N = 457;
   public final static short T_IF_LEFT_N = 458;
   public final static short T_IF_RIGHT_N = 459;
   public final static short T_EXPAND_RIGHT_N = 460;
   public final static short T_JAVA_SECKERNEL = 461;
   public final static short T_SWITCH_TO_JAVA = 462;
   public final static short IMPLEMENTS = 463;
   /**
    * OP_LOR holds the highest code, 464, which matches the last NAMES entry. A new constant would
    * take 465, with its name appended after "OP_LOR" so that index and code stay equal.
    */
   public final static short OP_LOR = 464;

   /**
    * Indexed directly by code. Its length is 465, so any code from 0 to 464 yields its name, and a
    * negative value or one above 464 throws ArrayIndexOutOfBoundsException. Entries follow the
    * exact declaration order of the constants: NAMES[T_PRIO_0] is NAMES[364], which reads
    * "T_PRIO_0". Inserting or dropping an entry anywhere but the end shifts every later name onto
    * the wrong code.
    */
   public final static String[] NAMES = {
      "EOF",
      "T_SORT_OR_XOV",
      "T_KLAMMER_AUF",
      "T_KREUZR12",
      "T_POSTFIXFCT",
      "T_METHODFCT",
      "T_KREUZR9",
      "T_IMPL",
      "T_INFIXFCTL15",
      "T_INFIXFCTR15",
      "T_INFIXFCTL14",
      "T_INFIXFCTR14",
      "T_INFIXFCTL13",
      "T_INFIXFCTR13",
      "T_INFIXFCTL12",
      "T_INFIXFCTR12",
      "T_INFIXFCTL11",
      "T_INFIXFCTR11",
      "T_INFIXFCTL10",
      "T_INFIXFCTR10",
      "T_INFIXFCTL9",
      "T_INFIXFCTR9",
      "T_INFIXFCTL8",
      "T_INFIXFCTR8",
      "T_INFIXFCTL7",
      "T_INFIXFCTR7",
      "T_INFIXFCTL6",
      "T_INFIXFCTR6",
      "T_INFIXFCTL5",
      "T_INFIXFCTR5",
      "T_STRICH",
      "T_INFIXFCTL4",
      "T_INFIXFCTR4",
      "T_OR",
      "T_INFIXFCTL3",
      "T_INFIXFCTR3",
      "T_INFIXFCTL2",
      "T_INFIXFCTR2",
      "T_LESS",
      "T_INFIXFCTL1",
      "T_INFIXFCTR1",
      "T_TUPLESEL",
      "T_TUPLEUPD",
      "T_XOV_SYM",
      "T_ECKIG_AUF",
      "T_XOV",
      "T_LGESCHW",
      "T_LCEIL",
      "T_LQUINE",
      "T_LSEM",
      "T_LFLOOR",
      "T_DIA_AUF",
      "T_SDIA_AUF",
      "T_FCT",
      "T_PRAEFIXFCT",
      "T_PRAEFIXPRD",
      "T_PRIMEDXOV",
      "T_STERN",
      "T_PLUS",
      "T_GLEICH",
      "T_LAMBDA",
      "T_ALL",
      "T_EX",
      "T_ALWAYS",
      "T_EVENTUALLY",
      "T_SNX",
      "T_WNX",
      "T_PALL",
      "T_PEX",
      "T_LASTSTEP",
      "T_SORT",
      "T_STRICHPUNKT",
      "T_XMV",
      "T_NUMSTRING",
      "T_NUMCHAR",
      "T_NUMINT",
      "T_NUMNAT",
      "T_TLPREFIX",
      "T_BLOCKED",
      "T_OLDXOV",
      "T_EXPRMV",
      "T_TERMMV",
      "T_PROC",
      "T_PROC_SYM",
      "T_KREUZ",
      "T_STAR",
      "T_RGESCHWOUTPRE",
      "T_RGESCHWOUT",
      "T_RGESCHWOUTIN",
      "T_RGESCHWOUTPOST",
      "T_TYPEVAR",
      "T_RGESCHW",
      "T_UNTIL",
      "T_UNLESS",
      "T_RQUINEOUTFCT",
      "T_RQUINEOUTINFCT",
      "T_RQUINEOUTPREFCT",
      "T_RQUINEOUTPOSTFCT",
      "T_RGESCHWOUTPREFCT",
      "T_RGESCHWOUTFCT",
      "T_RGESCHWOUTINFCT",
      "T_RGESCHWOUTPOSTFCT",
      "T_RECKIGOUTPOSTFCT",
      "T_RCEILOUTFCT",
      "T_RCEILOUTINFCT",
      "T_RCEILOUTPREFCT",
      "T_RCEILOUTPOSTFCT",
      "T_RFLOOROUTFCT",
      "T_RFLOOROUTINFCT",
      "T_RFLOOROUTPREFCT",
      "T_RFLOOROUTPOSTFCT",
      "T_RSEMOUTFCT",
      "T_RSEMOUTINFCT",
      "T_RSEMOUTPREFCT",
      "T_RSEMOUTPOSTFCT",
      "T_RDIAOUTPOSTFCT",
      "T_RSDIAOUTPOSTFCT",
      "T_RCEILSYM",
      "T_RFLOORSYM",
      "T_RSEMSYM",
      "T_RQUINESYM",
      "T_RGESCHWSYM",
      "T_RECKIGSYM",
      "T_RDIASYM",
      "T_RSDIASYM",
      "T_RECKIGOUTFCT",
      "T_DOPPELPUNKT",
      "T_RECKIGOUTPREFCT",
      "T_COMMENT",
      "T_RDIAOUTFCT",
      "T_RDIAOUTINFCT",
      "T_RDIAOUTPREFCT",
      "T_RSDIAOUTFCT",
      "T_RSDIAOUTINFCT",
      "T_RSDIAOUTPREFCT",
      "T_WITH",
      "T_KOMMA",
      "T_PRIME",
      "T_DPRIME",
      "IDENTIFIER",
      "T_IF",
      "T_ATOMIC",
      "T_SKIP",
      "T_ABORT",
      "T_PBLOCKED",
      "T_ITLIF",
      "T_WHILE",
      "T_LOOP",
      "T_LET",
      "T_PBREAK",
      "T_AWAIT",
      "T_PUNKT",
      "LPAREN",
      "T_ECKIG_ZU",
      "T_NOTGLEICH",
      "T_SUSTAINS",
      "BOOLEAN",
      "BYTE",
      "SHORT",
      "INT",
      "LONG",
      "CHAR",
      "FLOAT",
      "DOUBLE",
      "BACKQUOTE",
      "VOID",
      "NEW",
      "THIS",
      "SUPER",
      "T_DIA_ZU",
      "PLUS",
      "MINUS",
      "T_SDIA_ZU",
      "T_ASSIGN",
      "LITERAL",
      "TILDE",
      "EXCL",
      "OP_INC",
      "OP_DEC",
      "T_PARLABEL",
      "T_ITE",
      "T_IN",
      "T_USING",
      "T_VARIABLES",
      "T_DDOPPELPUNKT",
      "T_SORTS",
      "T_PATTERN",
      "T_DO",
      "T_RULE",
      "T_INDUCTION",
      "T_TARGET",
      "T_INDETERMINISTIC",
      "T_PROCEDURES",
      "T_EXPORT",
      "T_IMPORT",
      "T_THEN",
      "T_ELSE",
      "T_NONFUNCTIONAL",
      "T_MORPHISM",
      "T_EQUALITY",
      "T_CONSTANTS",
      "T_FUNCTIONS",
      "T_PREDICATES",
      "T_MODULE",
      "T_FORBIDDEN",
      "T_TIMES",
      "T_RESTRICTION",
      "T_LEMMAS",
      "T_SIGNATURE",
      "T_WEAKENING",
      "T_BEGIN_ANNOTATION",
      "T_WHEN",
      "T_ATOMIC_LEFT",
      "T_ATOMIC_RIGHT",
      "T_ATOMIC_BOTH",
      "T_PL_AUF",
      "T_PROGMV",
      "T_PARASGMV",
      "T_CHOOSE",
      "T_ITLWHILE",
      "T_FORALL",
      "T_RENAME",
      "SEMI",
      "T_ACTUALIZE",
      "T_SPECIFICATION",
      "T_INSTANTIATE",
      "T_ENRICH",
      "T_RULE_SPECIFICATION",
      "RPAREN",
      "T_KLAMMER_ZU",
      "T_PARAMETER",
      "LBRACE",
      "T_DSTRICH",
      "T_NFIPAR",
      "T_IPARL",
      "T_NFIPARL",
      "T_IPARR",
      "T_NFIPARR",
      "T_IPARLB",
      "T_NFIPARLB",
      "T_IPARRB",
      "T_NFIPARRB",
      "T_RPAR",
      "T_SPAR",
      "T_APAR",
      "DOT",
      "T_DECLARATIONS",
      "SYNCHRONIZED",
      "OP_DIM",
      "T_AXIOMS",
      "T_THEOREMS",
      "DOCCOMMENT",
      "T_USEDFOR",
      "T_REMARK",
      "FINAL",
      "WHILE",
      "RBRACE",
      "T_CHOOSE_ASSIGN_RANDOM",
      "T_CHOOSE_ASSIGN",
      "DO",
      "FOR",
      "IF",
      "ASSERT",
      "SWITCH",
      "BREAK",
      "CONTINUE",
      "RETURN",
      "THROW",
      "TRY",
      "CLASS",
      "PRIVATE",
      "T_VLMV",
      "ABSTRACT",
      "PUBLIC",
      "PROTECTED",
      "STATIC",
      "STRICTFP",
      "TRANSIENT",
      "VOLATILE",
      "NATIVE",
      "ELSE",
      "T_ASM_SPECIFICATION",
      "T_ASM_REFINEMENT",
      "T_GENERIC_SPECIFICATION",
      "T_DATA_ASM_SPECIFICATION",
      "T_GENERIC_DATA_SPECIFICATION",
      "T_DATA_SPECIFICATION",
      "T_REDUCED_DATA_ASM",
      "T_ASM_REDUCTION",
      "T_PRIO_N_RIGHT",
      "T_PRIO_N_LEFT",
      "COMMA",
      "T_SEQUENT",
      "EQ",
      "COLON",
      "T_BY_MAPPING",
      "ASS_MUL",
      "ASS_DIV",
      "ASS_MOD",
      "ASS_ADD",
      "ASS_SUB",
      "ASS_SHL",
      "ASS_SHR",
      "ASS_SHRR",
      "ASS_AND",
      "ASS_XOR",
      "ASS_OR",
      "T_STATE_VARIABLES",
      "T_END_ASM_SPECIFICATION",
      "T_ABSTRACTION_RELATION",
      "LBRACK",
      "INTERFACE",
      "T_END_DATA_ASM_SPECIFICATION",
      "CATCH",
      "T_JAVA_FILE",
      "T_JAVA_API",
      "T_JAVA_ENV",
      "T_JAVA_CLASSES",
      "SLASH",
      "THROWS",
      "OP_SHL",
      "OP_SHR",
      "OP_SHRR",
      "T_FLEXIBLE",
      "T_END_ANNOTATION",
      "T_BY_MORPHISM",
      "MULT",
      "T_PARTIAL",
      "T_FLMV",
      "T_WFBOUND",
      "IMPORT",
      "T_INITIALIZATION_PROCEDURE",
      "T_DATA_TYPES",
      "PACKAGE",
      "CASE",
      "DEFAULT",
      "RBRACK",
      "T_ERROR",
      "T_END_RULE_SPEC",
      "T_RULES",
      "T_ORDER_PREDICATES",
      "T_SIZE_FUNCTIONS",
      "T_LEFT_N",
      "T_RIGHT_N",
      "T_FROM_SPECIFICATION",
      "T_JAVA_OPTIONS",
      "FINALLY",
      "PERCENT",
      "LESS",
      "GRT",
      "OP_LE",
      "OP_GE",
      "INSTANCEOF",
      "T_STRUCTBOUND",
      "T_REMOVINGAUXILIARY",
      "T_END_GENERIC",
      "T_END_ACTUALIZE",
      "T_GENERATED_BY",
      "T_FREELY_GENERATED_BY",
      "T_END_ENRICH",
      "T_END_RENAME",
      "T_END_GENERIC_DATA_SPECIFICATION",
      "T_FRAGEZEICHEN",
      "T_END_MORPHISM",
      "T_PRIO_0",
      "T_END_SPECIFICATION",
      "T_END_DATA_SPECIFICATION",
      "T_END_REDUCED_DATA_ASM",
      "T_JAVA_MEMBER_DECLARATIONS",
      "T_PATTERNS",
      "T_USER_INPUT",
      "T_VDLMV",
      "T_PARTIAL_FUNCTIONS",
      "T_PARTIAL_PREDICATES",
      "T_RULE_OPS",
      "T_DATAASM_OPTION_COMPLETE_STATE",
      "T_SEQUENTIAL",
      "T_CONCURRENT",
      "T_INVARIANTS",
      "T_AND_DISCARD",
      "T_JAVA_MAPPING",
      "EXTENDS",
      "OP_EQ",
      "OP_NE",
      "AMPER",
      "CIRC",
      "MID",
      "OP_LAND",
      "T_INITIAL_STATE",
      "T_FINAL_STATE",
      "T_ASM_RULE",
      "T_END_ASM_REFINEMENT",
      "T_END_INSTANTIATE",
      "T_END_MODULE",
      "T_IFNONE",
      "T_INVARIANT",
      "T_CRASH_PREDICATE",
      "T_WITH_CRASH_NEUTRALITY",
      "T_RECOVERY_PROCEDURE",
      "T_ASSERT",
      "T_CALL",
      "T_USE_CONTRACT",
      "T_INPUT_VARIABLES",
      "T_DATAASM_OPTIONS",
      "T_GHOST_STATE_VARIABLES",
      "T_INTERNAL_PROCEDURES",
      "T_SYNC_PREDICATE",
      "T_INTRODUCING_SYNC_PREDICATE",
      "T_PRECONDITION",
      "T_POSTCONDITION",
      "T_END_ASM_REDUCTION",
      "T_APPLYRULE_1",
      "T_APPLYRULE_11",
      "T_APPLYRULE_ONCE",
      "T_APPLYRULE_UNIQUE",
      "T_APPLYRULE_ALWAYS",
      "QUES",
      "T_PARSER_ABBREVIATIONS",
      "T_END_SIGNATURE",
      "T_THREAD_ID",
      "T_RELY",
      "T_OWNERSHIP_FIELDS",
      "T_OWNERSHIP_HIERARCHY",
      "T_OWNED_BY",
      "T_REDUCE_LEFT_MOVER",
      "T_REDUCE_RIGHT_MOVER",
      "T_REDUCE_BOTH_MOVER",
      "T_INSERT_LEMMA",
      "T_INSERT_SPECLEMMA",
      "T_CUT_FORMULA",
      "T_STRUCTURAL_INDUCTION",
      "T_INSERT_ELIM_LEMMA",
      "T_INSERT_NEG_REWRITELEMMA",
      "T_INSERT_POS_REWRITELEMMA",
      "T_CASE_DISTINCTION",
      "T_APPLY_INDUCTION",
      "T_INSERT_EQUATION_N",
      "T_DECOMPOSE",
      "T_EXECUTE_CALL",
      "T_CONTRACT_CALL_LEFT",
      "T_CALL_LEFT_N",
      "T_CALL_RIGHT_N",
      "T_JCALL_LEFT_N",
      "T_JCALL_RIGHT_N",
      "T_CHOOSE_LEFT_N",
      "T_CHOOSE_RIGHT_N",
      "T_PROC_OMEGA_LEFT_N",
      "T_PROC_OMEGA_RIGHT_N",
      "T_ASSIGN_LEFT_N",
      "T_ASSIGN_RIGHT_N",
      "T_LOOPUNWIND_LEFT_N",
      "T_LOOPUNWIND_RIGHT_N",
      "T_LOOPEXIT_LEFT_N",
      "T_LOOPEXIT_RIGHT_N",
      "T_SPLIT_LEFT_N",
      "T_SPLIT_RIGHT_N",
      "T_ALL_LEFT_N",
      "T_EXISTS_RIGHT_N",
      "T_IF_LEFT_N",
      "T_IF_RIGHT_N",
      "T_EXPAND_RIGHT_N",
      "T_JAVA_SECKERNEL",
      "T_SWITCH_TO_JAVA",
      "IMPLEMENTS",
      "OP_LOR"
   };

}
