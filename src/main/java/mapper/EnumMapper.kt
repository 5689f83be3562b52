/*
 * apply ignores type and returns the value's toString, so the label is exactly what QualityValue's
 * toString gives.
 */
package mapper

import java.util.function.Function
import quality.QualityValue

/**
 * The map step of the TV graphics settings' quality list (type 0): a quality value to its label,
 * the name that the stream's quality report gives back as currentQuality.
 */
class EnumMapper(private val type: Int) : Function<QualityValue, String> {
    override fun apply(value: QualityValue): String = value.toString()
}
