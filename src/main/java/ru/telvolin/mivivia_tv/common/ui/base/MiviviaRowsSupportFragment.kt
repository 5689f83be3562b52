/*
 * Base for Leanback rows screens. Each creation sets the density from the fragment's context. Each
 * resume posts FragmentOpened with this fragment to the default EventBus, so subscribers learn
 * which screen is now shown.
 */
package ru.telvolin.mivivia_tv.common.ui.base

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.utils.extensions.setDensityDpi

abstract class MiviviaRowsSupportFragment : RowsSupportFragment() {

    /**
     * Density is set on every create, with no television check, unlike MiviviaFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDensityDpi(requireContext())
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FragmentOpened(this))
    }
}
