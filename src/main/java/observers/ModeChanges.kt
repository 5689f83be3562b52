/*
 * observe ties a key listener to the fragment's resumed span. onResume installs it on the hosting
 * CallActivity and onPause clears it, so this fragment stops hearing keys once paused. Under any
 * other activity, nothing is installed.
 */
package observers

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.telvolin.remoteplay.ui.CallActivity

/**
 * Hands the stream screen's key presses to a fragment while it is in front: [handler] gets the
 * key code and the released key's event and answers true when it used the key.
 */
object ModeChanges {
    fun observe(fragment: Fragment, handler: Function2<Any, Any, Any>) {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                (fragment.activity as? CallActivity)?.setFragmentKeyListener { event ->
                    event.action == KeyEvent.ACTION_UP && handler(event.keyCode, event) == true
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                (fragment.activity as? CallActivity)?.setFragmentKeyListener(null)
            }
        })
    }
}
