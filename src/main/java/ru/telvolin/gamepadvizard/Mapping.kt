package ru.telvolin.gamepadvizard

/**
 * Per-device layout: key and motion entries say how raw codes translate for one controller.
 */
data class Mapping(
    val deviceId: Int,
    val vendorId: Int,
    val deviceName: String,
    val keys: List<KeyInfo>,
    val tvName: String,
    val motions: List<MotionInfo>,
) {
    /** Whether the mapping is a Sony pad's (its vendor id is Sony's). */
    val isSony: Boolean get() = vendorId == 0x054c
}
