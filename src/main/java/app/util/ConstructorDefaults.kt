package app.util

import kotlin.jvm.internal.DefaultConstructorMarker

// Holds no state; the only constructor takes a marker argument.
class ConstructorDefaults(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
