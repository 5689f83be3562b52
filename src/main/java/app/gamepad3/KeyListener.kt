/*
 * Routes key events by kind. Kind 0 goes to the mapping adapter's key handler, and any other kind
 * closes the auth screen's web view.
 */
package app.gamepad3

import android.view.KeyEvent
import android.view.View
import ru.telvolin.mivivia_tv.television.AuthFragment

class KeyListener(private val kind: Int, private val target: Any) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> (target as GamepadMappingAdapter).keyHandler(v!!, keyCode, event!!)
            else -> {
                val f = target as AuthFragment
                // back key released
                if (keyCode != 4) return false
                if (event!!.action != 1) return false
                // The container binding is nullable, so only the web view itself is hidden in
                // every case.
                f.binding.webViewContainer?.visibility = View.GONE
                f.binding.webView.visibility = View.GONE
                f.showPhoneFragment()
                true
            }
        }
    }
}
