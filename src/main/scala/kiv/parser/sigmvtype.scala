/*
 * Holds a single mutable global flag, onlytopvars, which starts out false.
 */
package kiv.parser

object sigmvtype{
 var onlytopvars = false;
}
