package app.dialog

import android.content.DialogInterface

/** How a list dialog handles a click on an item: what it runs, and whether the dialog then closes. */
class ItemDialogConfig(val onClickListener: DialogInterface.OnClickListener, val dismissOnClick: Boolean)
