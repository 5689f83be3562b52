/*
 * Parses the label as a Float and posts it on the default EventBus: "60" posts
 * ChangeFpsMessage(60.0f).
 */
package app.nav

import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsGraphicFragment
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeFpsMessage

/**
 * A pick in the TV graphics settings' frame-rate list, by the picked row's label (the rate as the
 * quality report gives it): goes to the stream's quality service as its change message.
 */
class LambdaDispatcher(private val fragment: StreamSettingsGraphicFragment) : (String?) -> Unit {
    override fun invoke(label: String?) {
        // A null label, or one that toFloatOrNull rejects such as "60 fps", posts nothing.
        label?.toFloatOrNull()?.let { EventBus.getDefault().post(ChangeFpsMessage(it)) }
    }
}
