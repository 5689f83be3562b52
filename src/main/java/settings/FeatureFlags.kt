package settings

/** The crash reporter's features from the settings JSON ("features"). */
class FeatureFlags(
    val collectReports: Boolean,
    val collectAnrs: Boolean,
    val collectBuildIds: Boolean
)
