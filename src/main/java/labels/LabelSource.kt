/*
 * Callers must handle a null result, which means there is no fallback label.
 */
package labels

/** Gives the label shown where none is set; null for none. */
interface LabelSource {
    fun getDefaultLabel(): String?
}
