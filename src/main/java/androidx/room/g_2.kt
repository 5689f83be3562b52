package androidx.room

/** The obfuscated name under which the decompiled files use Room's [DatabaseConfiguration]. */
typealias g_2 = DatabaseConfiguration
