/*
 * Bundles one Device with its key and motion mappings, and either list may be null.
 */
package app.device

data class Mapping(
    val device: Device,
    val keys: List<MappingKey>?,
    val motions: List<MappingMotion>?
)
