package store

/** The custom keys map of a session's metadata: [keys.KeyValueMap]. */
typealias KeysMap = keys.KeyValueMap
