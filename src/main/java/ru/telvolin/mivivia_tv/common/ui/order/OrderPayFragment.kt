/*
 * Shows an order payment screen whose OrderViewModel is built from the order id and price passed
 * as navigation arguments, using an API client created in onAttach. Once the view exists, the
 * fragment collects the view model's UI state: the first emission triggers a one-time page setup,
 * and every emission toggles the loader and the phone input. Any event from the view model, like
 * the system back button, pops this screen off the navigation stack.
 */
package ru.telvolin.mivivia_tv.common.ui.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragment.BaseFragment
import kotlinx.coroutines.launch
import ru.telvolin.mivivia_tv.common.ui.OrderPayFragmentArgs
import settings.SettingsJsonConverter
import app.payment.OrderViewModel
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.databinding.FragmentOrderPayBinding

/**
 * Фрагмент оплаты заказа
 */
class OrderPayFragment : BaseFragment() {

    internal val args: OrderPayFragmentArgs by navArgs()
    /**
     * Limits the page setup in onViewCreated to the first state emission; later emissions only
     * update visibility.
     */
    private var isInitialized = false
    /**
     * selectors.join() joins the three selectors with commas into one selector list, so a single
     * querySelectorAll call finds every element to remove.
     */
    private val hideWebPageElementsScript: String =
        "javascript:(function f() {\n" +
                "    const selectors = ['.header__content .logo', '.header__bank-logo', '.content__back'];\n" +
                "    document.querySelectorAll(selectors.join()).forEach((element) => element.remove());\n" +
                "})()"
    internal val viewModelDelegate: OrderViewModel by viewModels {
        viewModelFactory {
            initializer {
                // miviviaApi is lateinit and is assigned only in onAttach, before the view model is
                // first read.
                OrderViewModel(SettingsJsonConverter(miviviaApi), args.orderId, args.price)
            }
        }
    }
    lateinit var miviviaApi: MiviviaApi
    internal lateinit var binding: FragmentOrderPayBinding
    /**
     * Enabled from the start, so back always pops this fragment's entry rather than reaching the
     * activity's own handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        miviviaApi = MiviviaApi(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as owner limits the callback to this fragment's lifecycle and
        // removes it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderPayBinding.inflate(inflater, container, false)

        // Обновление сохранённых фильтров последнего выбранного сервера
        android.support.v4.media.session.b_2.I(this).run {
            // The value under the key is written back only if one exists; a null leaves the key
            // untouched.
            get<Any>("global_last_selected_server_filters")?.let { filters -> set("global_last_selected_server_filters", filters) }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModelDelegate.uiState.collect {
                // isAdded skips the setup if the fragment has already left its activity.
                if (isAdded && !isInitialized) {
                    isInitialized = true

                    // Загрузка страницы оплаты (на ТВ — QR-код и сумма) и скрытие лишних элементов страницы
                    coroutines.CoroutineTask(this@OrderPayFragment, 14).invoke(null)
                    // The web view is nullable in the binding, so the script runs only in layouts
                    // that include it.
                    binding.webView?.evaluateJavascript(hideWebPageElementsScript, null)
                }

                binding.run {
                    preloaderContainer.isVisible = it.isLoading

                    phoneInputContainer.isVisible = it.showPhoneInput
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The event's value is ignored: any emission closes the screen.
            viewModelDelegate.events
                .collect {
                    if (isAdded) {
                        findNavController().popBackStack()
                    }
                }
        }
    }
}
