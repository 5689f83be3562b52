package versions

/** The format version a stored settings value was written with. */
enum class ValueVersion { V_1, V_2 }
