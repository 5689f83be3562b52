package settings

import androidx.leanback.widget.o_2

/**
 * The crash reporter's settings: when they expire (epoch milliseconds), the session limits, the
 * features, and the on-demand upload rate and back-off.
 */
class SettingsData(
    val expiresAtMillis: Long,
    val sessionData: o_2,
    val featureFlags: FeatureFlags,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)
