package settings

/** The default settings under the name app.core.AvatarSizeHolder gives them. */
typealias ErrorCode = SettingsData

/** The settings transform under the name app.core.AvatarSizeHolder implements it by. */
typealias HeaderEntry = SettingsParser
