/*
 * Each constant is itself a LibraryAction and carries no data.
 */
package app.library.viewmodel

/** A load that starts in the library: [SHOW_IDLE] clears the list, [SHOW_LOADING] keeps it while a page loads. */
enum class PaymentWebViewClient : LibraryAction {
    SHOW_IDLE,
    SHOW_LOADING,
}
