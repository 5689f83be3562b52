/*
 * Kind 0 sets the disconnection screen's session result once, guarded by resultDelivered, passing
 * a kind 1 instance along with session_result_key. Kind 1 casts its argument to Bundle and stores
 * a SessionData built from the paid state under session_result_bundle.
 */
package app.mivivia.coroutines

import android.os.Bundle
import android.support.v4.media.session.b_2
import kotlin.Unit
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment

class DisconnectionResultCallback(
    @JvmField val fragment: DisconnectionErrorFragment,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (fragment.resultDelivered.compareAndSet(false, true)) {
                    b_2.a0(fragment, "session_result_key", DisconnectionResultCallback(fragment, 1))
                }
            }
            else -> invoke(value as Bundle)
        }
    }

    private fun invoke(bundle: Bundle) {
        bundle.putParcelable("session_result_bundle", SessionData.CREATOR.paidState(b_2.Z(fragment).isPaid()))
    }
}
