package androidx.lifecycle

/** The obfuscated name under which the decompiled files use [LifecycleOwner]. */
typealias w_2 = LifecycleOwner
