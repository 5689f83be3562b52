package games.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import payment.PaymentViewModel
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.createSavedStateHandleWithGlobalState

class ViewModelFactory(private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Type 0 builds GamesViewModel and any other type builds PaymentViewModel. Both require
        // the application to be a MiviviaTvApplication with a non-null miviviaApi, or they throw.
        return when (type) {
            0 -> {
                (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MiviviaTvApplication).miviviaApi!!.let { api ->
                    GamesViewModel(GamesPagingSource(api), api)
                }
            }
            else -> {
                (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MiviviaTvApplication).miviviaApi!!.let { api ->
                    PaymentViewModel(api, extras.createSavedStateHandleWithGlobalState())
                }
            }
        } as T
    }
}
