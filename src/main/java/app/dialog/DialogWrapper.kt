package app.dialog

import android.content.DialogInterface

/** The dialog whose list items a click handler acts on. */
class DialogWrapper(val dialog: DialogInterface)
