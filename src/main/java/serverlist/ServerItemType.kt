package serverlist

/** The group a [ServerItem] belongs to; PLACEHOLDER marks a row shown while loading. */
enum class ServerItemType { PLACEHOLDER, MIN, OPTIMAL, MAX_POWER }
