/*
 * Percent-encodes and percent-decodes a range of a String. percentEncodeFull and percentDecode
 * each scan for the first character needing work. If none is found they return
 * substring(beginIndex, endIndex); otherwise they process the rest one code point at a time
 * through an h_2 instance and return out.T(). isPercentEncodedAt lets the encoder keep valid
 * existing escapes, and hexDigits supplies the two digits written after each '%'.
 */
package web.encoding

import pb.h_2
import ya.e_2

internal object PercentCodec {

    /**
     * Forwards every argument unchanged to percentEncodeFull.
     */
    internal fun String.percentEncode(
        beginIndex: Int = 0,
        endIndex: Int = length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false
    ): String {
        return percentEncodeFull(
            beginIndex,
            endIndex,
            encodeSet,
            alreadyEncoded,
            strict,
            plusIsSpace,
            unicodeAllowed
        )

    }

    /**
     * A code point is encoded when it is below 32, equal to 127, 128 or above without
     * unicodeAllowed, listed in encodeSet, a '%' (unless alreadyEncoded, and then with strict only
     * when isPercentEncodedAt rejects it), or '+' with plusIsSpace.
     */
    internal fun String.percentEncodeFull(
        beginIndex: Int = 0,
        endIndex: Int = length,
        encodeSet: String,
        alreadyEncoded: Boolean = false,
        strict: Boolean = false,
        plusIsSpace: Boolean = false,
        unicodeAllowed: Boolean = false
    ): String {
        var codePoint: Int
        var i = beginIndex
        while (i < endIndex) {
            codePoint = codePointAt(i)
            if (codePoint < 32 || codePoint == 127 || codePoint >= 128 && !unicodeAllowed || encodeSet.indexOf(
                    codePoint.toChar()
                ) != -1 || codePoint == '%'.code && (!alreadyEncoded || strict && !isPercentEncodedAt(
                    i,
                    endIndex
                )) || codePoint == '+'.code && plusIsSpace
            ) {
                // Slow path: the character at i requires encoding!
                val out = h_2()
                out.o0(beginIndex, i, this)
                var utf8Buffer: h_2? = null
                var j = i
                while (j < endIndex) {
                    codePoint = codePointAt(j)

                    // In the slow path, alreadyEncoded drops tab, newline, form feed and carriage
                    // return. A space becomes '+' only when encodeSet is that exact string
                    // instance, since === compares references. With plusIsSpace, '+' stays '+' for
                    // encoded input and becomes %2B otherwise.
                    if (alreadyEncoded && (codePoint == '\t'.code || codePoint == '\n'.code || codePoint == '\u000c'.code || codePoint == '\r'.code)) {
                        // Skip this character.
                    } else if (codePoint == ' '.code && encodeSet === " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~") {
                        // Encode ' ' as '+' when the form encode set is used.
                        out.p0("+")
                    } else if (codePoint == '+'.code && plusIsSpace) {
                        // Encode '+' as '%2B' unless the input is already encoded.
                        out.p0(if (alreadyEncoded) "+" else "%2B")
                    } else if (codePoint < 32 || codePoint == 127 || codePoint >= 128 && !unicodeAllowed || encodeSet.indexOf(
                            codePoint.toChar()
                        ) != -1 || codePoint == '%'.code && (!alreadyEncoded || strict && !isPercentEncodedAt(
                            j,
                            endIndex
                        ))
                    ) {
                        // Percent encode this character.
                        if (utf8Buffer == null) {
                            utf8Buffer = h_2()
                        }
                        utf8Buffer.q0(codePoint)
                        while (!utf8Buffer.o()) {
                            // The and 0xff maps the signed byte to 0..255 before splitting it, so
                            // byte -61 becomes 195 and yields hexDigits[12] 'C' and hexDigits[3]
                            // '3'.
                            val b = utf8Buffer.readByte().toInt() and 0xff
                            out.h0('%'.code)
                            out.h0(hexDigits[b shr 4 and 0xf].code)
                            out.h0(hexDigits[b and 0xf].code)
                        }
                    } else {
                        // This character doesn't need encoding. Just copy it over.
                        out.q0(codePoint)
                    }
                    // Character.charCount steps over both halves of a surrogate pair, so a
                    // supplementary code point is handled once.
                    j += Character.charCount(codePoint)
                }
                return out.T()
            }
            i += Character.charCount(codePoint)
        }

        // Fast path: no characters required encoding.
        return substring(beginIndex, endIndex)
    }

    internal val hexDigits = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F'
    )

    /**
     * Needs '%' at pos and two more characters before limit that e_2.l does not map to -1, so with
     * "%4" at the end of the range, pos + 2 < limit fails.
     */
    internal fun String.isPercentEncodedAt(pos: Int, limit: Int): Boolean {
        return pos + 2 < limit && this[pos] == '%' && e_2.l(this[pos + 1]) != -1 && e_2.l(
            this[pos + 2]
        ) != -1
    }

    /**
     * Replaces '%' plus two characters that e_2.l accepts with the single value (d1 shl 4) + d2
     * passed to h0, leaves any other '%' literal, and turns '+' into a space when plusIsSpace is
     * set.
     */
    internal fun String.percentDecode(
        beginIndex: Int = 0,
        endIndex: Int = length,
        plusIsSpace: Boolean = false
    ): String {
        // Go through 'this' until we see a character requiring decoding.
        var i = beginIndex
        while (i < endIndex) {
            val c = this[i]
            if (c == '%' || c == '+' && plusIsSpace) {
                // Slow path: the character at i requires decoding!
                val out = h_2()
                out.o0(beginIndex, i, this)

                while (i < endIndex) {
                    val codePoint = codePointAt(i)
                    // A '%' in the last two positions of the range has no room for two digits and
                    // goes to q0 like any other character.
                    if (codePoint == '%'.code && i + 2 < endIndex) {
                        val d1 = this[i + 1]
                        val d2 = this[i + 2]
                        val d1Value = e_2.l(d1)
                        val d2Value = e_2.l(d2)
                        if (d1Value != -1 && d2Value != -1) {
                            // If e_2.l gives 4 and 1, h0 receives (4 shl 4) + 1 = 65.
                            out.h0((d1Value shl 4) + d2Value)
                            // Together with the charCount step below, this skips all three
                            // characters of the escape.
                            i += 2
                        } else {
                            out.q0(codePoint)
                        }
                    } else if (codePoint == '+'.code && plusIsSpace) {
                        out.h0(' '.code)
                    } else {
                        out.q0(codePoint)
                    }
                    i += Character.charCount(codePoint)
                }

                return out.T()
            }
            i++
        }

        // Fast path: no characters required decoding.
        return substring(beginIndex, endIndex)
    }
}
