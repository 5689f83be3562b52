/*
 * Registers lambdas on a fragment under fixed request keys; a result sent under one key runs its
 * lambda and ignores the result bundle.
 */
package results

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * The stream screen's fragment-result listeners (StreamFragment.onCreate): the screens shown over
 * the stream answer under these keys to retry the connection, reset the on-screen controls or
 * leave the stream.
 */
object AppFragmentResultListener {
    /**
     * The sending screens must use these exact strings in setFragmentResult, or no listener fires.
     */
    const val RETRY_CONNECT = "retry_connect_key"
    const val RESET_CONTROLS = "reset_controls_key"
    const val DISCONNECT = "disconnect_key"

    /**
     * Registering again for the same key replaces the earlier listener, and the listener follows
     * the fragment's lifecycle.
     */
    @JvmStatic
    fun setRetryConnectListener(fragment: Fragment, onResult: () -> Unit) =
        fragment.setFragmentResultListener(RETRY_CONNECT) { _, _ -> onResult() }

    @JvmStatic
    fun setResetControlsListener(fragment: Fragment, onResult: () -> Unit) =
        fragment.setFragmentResultListener(RESET_CONTROLS) { _, _ -> onResult() }

    @JvmStatic
    fun setDisconnectListener(fragment: Fragment, onResult: () -> Unit) =
        fragment.setFragmentResultListener(DISCONNECT) { _, _ -> onResult() }
}
