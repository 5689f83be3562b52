/*
 * begin passes the owner and the class straight to b_2.M and returns its result unchanged.
 */
package monitoring

import android.support.v4.media.session.b_2
import androidx.lifecycle.LifecycleOwner

/** Starts the lifecycle log of a screen under its class's simple name. */
object FragmentAgent {
    fun begin(owner: LifecycleOwner, tag: Class<*>) = b_2.M(owner, tag)
}
