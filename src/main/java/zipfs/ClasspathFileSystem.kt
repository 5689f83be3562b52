/*
 * Holds only the class loader and the file system to open its resources with, which defaults to
 * Okio's system file system; ROOT is the absolute path "/".
 */
package zipfs

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/**
 * The class path seen as files: the directories and jars that [classLoader] reads resources from,
 * opened through [systemFileSystem] (DispatchFunction0 kind 24 lists them as roots, each jar as a
 * zip file system mounted at [ROOT]).
 */
class ClasspathFileSystem(val classLoader: ClassLoader, val systemFileSystem: FileSystem = FileSystem.SYSTEM) {
    companion object {
        @JvmField
        val ROOT: Path = "/".toPath()
    }
}
