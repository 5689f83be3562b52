/*
 * Holds one network state name; toString prints it under the label StateUI.
 */
package app.session2

data class UiState(val current: String) {
    override fun toString(): String {
        return "StateUI(current=$current)"
    }
}
