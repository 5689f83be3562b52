package app.ranges

/** Clamping of offsets into a range (the text editors' cursor). */
object FloatMath {
    /** [value] moved into [min]..[max]. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
