/*
 * Each session gets a directory named by its id under the root, holding its keys and internal-keys
 * JSON files.
 */
package store

import java.io.File
import org.json.JSONObject

/** Writes the metadata of each session to files under [rootDir]. */
class MetadataStore(private val rootDir: File) {
    /** Writes [keys] as JSON to the session's keys file (its internal-keys file when [isInternal]). */
    fun writeKeyData(sessionId: String, keys: Map<String, String>, isInternal: Boolean) {
        val file = File(File(rootDir, sessionId), if (isInternal) "internal-keys" else "keys")
        // Creates the session directory on the first write; writeText then replaces any earlier
        // content of the file.
        file.parentFile?.mkdirs()
        file.writeText(JSONObject(keys).toString())
    }
}
