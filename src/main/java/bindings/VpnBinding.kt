/*
 * A ViewBinding built from views the caller already found. getRoot returns the constraint layout,
 * and variant is only carried along for callers to read.
 */
package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Button

/**
 * Binding of the VPN screen (fragment_vpn): the root and its refresh button; the variant tells
 * which layout was bound.
 */
class VpnBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val refreshButton: Button,
    @JvmField val variant: Int
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
