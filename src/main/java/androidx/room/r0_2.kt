package androidx.room

/** The obfuscated name under which the decompiled files use Room's [RoomDatabase]. */
typealias r0_2 = RoomDatabase
