/*
 * Formats a Number as two lowercase hex digits of its low byte, as a one-argument function: 255
 * gives ff.
 */
package app.source

import kotlin.jvm.internal.Lambda

class HexByteFormatter(arity: Int) : Lambda<String>(arity), Function1<Any?, String> {

    companion object {
        @JvmField
        val INSTANCE = HexByteFormatter(1)
    }

    override fun invoke(value: Any?): String {
        return String.format("%02x", *arrayOf<Any>((value as Number).toByte()))
    }

}
