/*
 * Pairs a fingerprint test value with its hash, and toString prints both fields.
 */
package ru.telvolin.analytics.sdk

data class Fingerprint(val fingerprintTest: String, val fingerprintTestHash: String) {
    override fun toString(): String {
        return "Fingerprint(fingerprintTest=$fingerprintTest, fingerprintTestHash=$fingerprintTestHash)"
    }
}
