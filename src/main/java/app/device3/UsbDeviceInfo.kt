/*
 * Describes a USB device and renders it as a single-line JSON-style object, writing null for
 * absent fields.
 */
package app.device3

data class UsbDeviceInfo(val name: String, val vendorId: Int?, val productId: Int?, val vendorName: String?) {
    override fun toString(): String =
        """{"name": "${name}", "vendorId": ${vendorId}, "productId": ${productId}, "vendorName": ${vendorName?.let { "\"$it\"" } ?: "null"}}"""
            .trimIndent().replace("\n", "")
}
