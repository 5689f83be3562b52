package keyboard

import servers.ServerItem

/**
 * Key whose character depends on the active locale; locales missing from keys produce no cell.
 */
class LocaleMappedKey(val keys: Map<LocaleTag, CharKey>, kind: Int) :
    ServerItem(kind)
