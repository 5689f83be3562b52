/*
 * Forwards a single focus change to the delegate's own listener. delegate must be an
 * EndIconDelegate, otherwise the cast throws ClassCastException.
 */
package com.google.android.material.textfield

import android.view.View

/**
 * Hands a focus change of a text field's edit text on to its end-icon delegate's own listener:
 * the clear-text delegate fades its icon in or out, the dropdown delegate refreshes its icon and
 * closes its popup on focus loss. Material keeps these delegates package-private, so the app
 * reaches them from here.
 */
object EndIconFocus {
    /**
     * Static, so Java callers need no object instance.
     */
    @JvmStatic
    fun onFocusChange(delegate: Any, view: View, hasFocus: Boolean) {
        (delegate as EndIconDelegate).onEditTextFocusChangeListener.onFocusChange(view, hasFocus)
    }
}
