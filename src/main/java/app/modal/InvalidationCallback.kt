/*
 * Declaration order fixes the attribute values: SQUARE is 0, ROUND is 1.
 */
package app.modal

/**
 * Background shape of an IconButton; the ordinal is the iconButtonShape attribute value. SQUARE
 * uses the size's corner radius, ROUND rounds the button fully.
 */
enum class InvalidationCallback {
    SQUARE,
    ROUND,
}
