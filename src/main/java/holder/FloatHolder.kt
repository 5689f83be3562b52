package holder

/**
 * A float that a bottom sheet's show listener and its state callback share: the callback writes
 * the sheet's last slide offset and reads it back when the sheet settles.
 */
class FloatHolder(@JvmField var value: Float = 0f)
