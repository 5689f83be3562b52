/*
 * Base fragment that adjusts display density on creation when needsContextSetup() returns true,
 * and posts a FragmentOpened event carrying itself to the default EventBus on every resume.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref as needsContextSetup
import ru.telvolin.mivivia_tv.common.utils.extensions.setDensityDpi
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened

abstract class BaseFragment : Fragment() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireContext() throws when the fragment is not attached, but onCreate runs after
    // attachment.
    if (this.needsContextSetup()) setDensityDpi(requireContext())
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().post(FragmentOpened(this))
  }
}
