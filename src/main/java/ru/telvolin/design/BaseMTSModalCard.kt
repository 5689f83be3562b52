/*
 * Base modal card with optional primary and cancel buttons and LiveData for their texts. Each
 * setter takes the view model's text when it is non-null, otherwise the fallback, and shows the
 * button only when that text is non-empty.
 */
package ru.telvolin.design

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import ru.telvolin.design.viewmodels.BaseMTSModalCardViewModel

open class BaseMTSModalCard: BaseMTSModalDialog() {
    var primaryButton : Button? = null
    var cancelButton : Button? = null

    val primaryButtonLiveData = MutableLiveData<String?>()
    val cancelButtonLiveData = MutableLiveData<String?>()

    open fun <T : BaseMTSModalCardViewModel> setPrimaryButton(viewModel: T, text: String){
        primaryButton?.text = viewModel.primaryText ?: text
        primaryButton?.isVisible = primaryButton?.text.isNullOrEmpty().not()
    }
    open fun <T : BaseMTSModalCardViewModel> setCancelButton(viewModel: T, text: String){
        cancelButton?.text = viewModel.cancelText ?: text
        cancelButton?.isVisible = cancelButton?.text.isNullOrEmpty().not()
    }
    /**
     * Empty hook; subclasses override it to insert their own view.
     */
    open fun addCustomContent(view: WeakReference<View>){

    }
}
