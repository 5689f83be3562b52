package app.gamepad3

import androidx.fragment.app.Fragment
import extensions.isTelevision

/** A session is reviewed through a QR code (opened on a phone) on the TV; the phone shows the form itself. */
fun Fragment.isQrReviewEnabled(): Boolean = isTelevision()
