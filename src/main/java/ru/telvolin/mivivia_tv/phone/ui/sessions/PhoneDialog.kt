/*
 * Declares an empty, open DialogFragment subclass that carries a deprecation warning.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import androidx.fragment.app.DialogFragment

@Deprecated(message = "Not use")
open class PhoneDialog : DialogFragment()
