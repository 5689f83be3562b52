/*
 * Describes one filesystem entry by its okio path and directory flag. Metadata that is left out
 * stays -1 or null, and children starts as an empty mutable list.
 */
package storage.cache

import okio.Path as CertManager

class FileInfo(
    val canonicalPath: CertManager,
    val isDirectory: Boolean,
    val comment: String = "",
    val createdAt: Long = -1,
    val modifiedAt: Long = -1,
    val accessedAt: Long = -1,
    val priority: Int = -1,
    val size: Long = -1,
    val flags: Int = -1,
    val depth: Int = -1,

    val ownerId: Long? = null,
    val groupId: Long? = null,
    val parentId: Long? = null,

    val mode: Int? = null,
    val uid:Int? = null,
    val gid: Int? = null,
) {
    val children = ArrayList<FileInfo>()
}
