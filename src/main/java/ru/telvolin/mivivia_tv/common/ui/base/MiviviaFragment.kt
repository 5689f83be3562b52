/*
 * Base fragment that applies the density setting on create only when the television preference
 * holds, and on every resume posts a FragmentOpened event carrying itself to the default EventBus.
 */
package ru.telvolin.mivivia_tv.common.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref
import ru.telvolin.mivivia_tv.common.utils.extensions.setDensityDpi

abstract class MiviviaFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTelevisionPref()){
            setDensityDpi(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FragmentOpened(this))
    }
}
