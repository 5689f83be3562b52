/*
 * Maps a file to a FilePath holding its canonical absolute path.
 */
package app.collect

import java.io.File

class CanonicalPathMapper : (File) -> FilePath {
    override fun invoke(file: File): FilePath {
        return file.canonicalFile.absolutePath.let(::FilePath)
    }
}
