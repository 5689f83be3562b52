/*
 * Every field is nullable and starts null, so a restore can tell a value that was never saved from
 * one saved as false or 0.
 */
package app.modal

import androidx.lifecycle.ViewModel
import ru.telvolin.design.BackgroundState

/**
 * What [ModalPageFragment] keeps across recreation: its titles and the flags it was shown with,
 * saved in onSaveInstanceState and read back by [ModalViewModelFactory]. Null means "not saved".
 */
class ModalPageViewModel : ViewModel() {
    var title: String? = null
    var subtitle: String? = null
    var titleVisible: Boolean? = null
    var header: String? = null
    var subHeader: String? = null
    var headerVisible: Boolean? = null
    var closeIconVisible: Boolean? = null
    /**
     * A colour int, where 0 is itself a real colour (transparent), so only null can mean unsaved.
     */
    var backgroundColor: Int? = null
    var backgroundState: BackgroundState? = null
    var forceTitle: Boolean? = null
    var handleVisible: Boolean? = null
    var keepHeightStable: Boolean? = null
    var blurButtonsAvailable: Boolean? = null
}
