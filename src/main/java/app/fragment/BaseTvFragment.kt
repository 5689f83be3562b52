/*
 * Base fragment built on e_2 that sets up its context through ViewFinder on creation and announces
 * itself on the default EventBus on each resume.
 */
package app.fragment

import android.os.Bundle
import androidx.leanback.app.e_2
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened
import app.devices.ViewFinder

abstract class BaseTvFragment : e_2() {
  /**
   * Final, so a subclass cannot override creation and skip the context setup.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ViewFinder.setupContext(requireContext())
  }

  override fun onResume() {
    super.onResume()
    EventBus.getDefault().post(FragmentOpened(this))
  }
}
