/*
 * Builds a ModalPageViewModel whatever class is requested, copying the modal page options out of
 * the arguments Bundle; with null arguments every option stays null.
 */
package app.modal

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.design.BackgroundState

class ModalViewModelFactory internal constructor(val arguments: Bundle?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = ModalPageViewModel()
        viewModel.subtitle = arguments?.getString("MTSModalPageSubtitle")
        // getBoolean gives false for a missing key, so with a non-null Bundle these flags are
        // never null.
        viewModel.titleVisible = arguments?.getBoolean("MTSModalPageTitleVisible")
        viewModel.header = arguments?.getString("MTSModalPageHeader")
        viewModel.subHeader = arguments?.getString("MTSModalPageSubHeader")
        viewModel.headerVisible = arguments?.getBoolean("MTSModalPageHeaderVisible")
        viewModel.closeIconVisible = arguments?.getBoolean("MTSModalPageCloseIconVisible")
        // getInt gives 0 for a missing key, so 0 is turned into null and can never be a stored
        // value.
        viewModel.backgroundColor = arguments?.getInt("MTSModalPagePageBackgroundKey")
            .let { if (it == 0) null else it }
        // A missing string gives null; any other string must name a BackgroundState constant, or
        // valueOf throws IllegalArgumentException.
        viewModel.backgroundState = arguments?.getString("MTSModalPageBackgroundState").let {
            BackgroundState.valueOf(it ?: return@let null)
        }
        viewModel.forceTitle = arguments?.getBoolean("MTSModalPageForceTitle")
        viewModel.handleVisible = arguments?.getBoolean("MTSModalPageHandleVisible")
        viewModel.keepHeightStable = arguments?.getBoolean("MTSModalPageKeepHeightStable")
        viewModel.blurButtonsAvailable = arguments?.getBoolean("MTSModalPageBlurButtonsAvailable")
        return viewModel as T
    }

}
