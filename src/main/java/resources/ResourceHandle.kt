package resources

import java.io.Closeable

/** A resource held until it is released (see [cleanup.CleanupHelper.release]). */
interface ResourceHandle : Closeable
