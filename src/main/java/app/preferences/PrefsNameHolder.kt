package app.preferences

/** The name of a preferences DataStore; its file is `<name>.preferences_pb`. */
class PrefsNameHolder(val name: String)
