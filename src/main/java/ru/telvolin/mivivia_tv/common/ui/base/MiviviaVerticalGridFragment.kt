/*
 * Base for Leanback vertical grid screens with the same lifecycle pattern as the rows base: the
 * density is set on create, and FragmentOpened is posted to the default EventBus on every resume.
 */
package ru.telvolin.mivivia_tv.common.ui.base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.utils.extensions.setDensityDpi

abstract class MiviviaVerticalGridFragment : VerticalGridSupportFragment(){

    /**
     * Density is set on every create, without the television check used by MiviviaFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDensityDpi(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posted after super.onResume, so the event goes out once the fragment is resumed, and
        // coming back from another screen posts it again.
        EventBus.getDefault().post(FragmentOpened(this))
    }
}
