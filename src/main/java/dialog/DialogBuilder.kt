package dialog

/** The dialog builder the phone dialogs use: AppCompat's, as FinishSessionDialog uses by name. */
typealias DialogBuilder = androidx.appcompat.app.AlertDialog.Builder
