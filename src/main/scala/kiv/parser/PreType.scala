package kiv.parser

/** A type as parsed, before its sorts are resolved in the signature. */
abstract class PreType
