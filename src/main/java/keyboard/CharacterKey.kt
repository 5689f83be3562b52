package keyboard

import servers.ServerItem

/**
 * Key with a fixed character and key code, the same for every locale.
 */
class CharacterKey(val key: CharKey, kind: Int) : ServerItem(kind)
