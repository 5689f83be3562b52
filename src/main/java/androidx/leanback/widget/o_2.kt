package androidx.leanback.widget

/** The session part of the crash reporter's settings: how many custom exception events a session keeps. */
class o_2(@JvmField val maxCustomExceptionEvents: Int)
