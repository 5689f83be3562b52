package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The activity's instance of [VM], shared by its screens, made by [factory] the first time. */
inline fun <reified VM : ViewModel> Fragment.activityViewModel(
    noinline factory: () -> ViewModelProvider.Factory,
): Lazy<VM> = activityViewModels(factoryProducer = factory)

/** This screen's own instance of [VM], made by [factory] the first time. */
inline fun <reified VM : ViewModel> Fragment.viewModel(
    noinline factory: () -> ViewModelProvider.Factory,
): Lazy<VM> = viewModels(factoryProducer = factory)
