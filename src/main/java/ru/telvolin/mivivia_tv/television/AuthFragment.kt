/*
 * Posts an event to EventBus each time the authentication screen resumes, and requests payment
 * settings through a PaymentSettingsEvent once authentication finishes.
 */
package ru.telvolin.mivivia_tv.television

import auth.BaseAuthFragment
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened as FragmentOpenedEvent
import events.PaymentSettingsEvent
import org.greenrobot.eventbus.EventBus

class AuthFragment: BaseAuthFragment() {

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(FragmentOpenedEvent(this))
    }

    override fun onAuthFinished() {
        EventBus.getDefault().post(PaymentSettingsEvent())
    }

}
