/*
 * Maps a picked row label to one quality-change message and posts it on the default EventBus. The
 * type picks the lookup: the fragment's mode options map, the label's index in resolutionNames, or
 * the QualityValue whose toString equals the label. A label that matches nothing, including null,
 * yields no message, and nothing is posted.
 */
package app.streamsettings

import org.greenrobot.eventbus.EventBus
import quality.QualityValue
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsGraphicFragment
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityPolicyMessage
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeResolutionMessage

/**
 * A pick in one of the TV graphics settings lists, by the picked row's label: type 0 the quality
 * policy (automatic or manual), 1 the resolution ("width*height"), 2 the quality value. Each goes
 * to the stream's quality service as its change message.
 */
class GraphicSettingsCallback(private val fragment: StreamSettingsGraphicFragment, private val type: Int) : (String?) -> Unit {
    override fun invoke(label: String?) {
        val message = when (type) {
            0 -> fragment.modeOptions?.get(label)?.let { ChangeQualityPolicyMessage(it) }
            // The message carries the list index rather than the label. With names ["1280*720",
            // "1920*1080"], picking the second sends 1, and indexOf's -1 for an unknown label is
            // filtered out.
            1 -> fragment.resolutionNames.indexOf(label).takeIf { it >= 0 }?.let { ChangeResolutionMessage(it) }
            else -> QualityValue.values().firstOrNull { it.toString() == label }?.let { ChangeQualityValueMessage(it) }
        }
        message?.let { EventBus.getDefault().post(it) }
    }
}
