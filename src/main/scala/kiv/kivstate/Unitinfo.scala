package kiv.kivstate

import kiv.java.Jktypedeclaration

/** The data of the system that a unit belongs to: the globally stored Java type declarations. */
case class Sysdatas(datajavatypedecls: List[Jktypedeclaration])

/** The information on the system of a unit: its data and its option settings. */
case class Systeminfo(sysdatas: Sysdatas, sysoptions: Options = Options())

/** The information on a unit. */
case class Unitinfo(unitinfosysinfo: Systeminfo)
