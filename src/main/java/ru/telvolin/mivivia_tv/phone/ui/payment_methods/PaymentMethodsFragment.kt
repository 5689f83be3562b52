/*
 * Shows the user's payment methods in a list and manages card actions around it. onCreateView
 * inflates the layout, checks each required child view and packs them into binding. onViewCreated
 * then builds the three modal dialogs, wires the back and add buttons, attaches the adapter and
 * starts two coroutines. The adapter and view model belong to the fragment and outlive its views,
 * while binding and the dialogs are rebuilt with each view.
 */
package ru.telvolin.mivivia_tv.phone.ui.payment_methods

import android.os.Bundle
import android.support.v4.media.session.onFragmentCreated
import android.support.v4.media.session.safeNavigate
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import network.isNetworkAvailable as isInternetAvailable
import app.coroutines.FragmentSuspendLambda
import ru.telvolin.design.extensions.setOnSingleClickListener as setSafeClickListener
import ru.telvolin.design.BackgroundState
import app.modal.ModalPageFragment
import app.session.PaymentMethodsAdapter
import app.ui.paymentmethods.PaymentFragmentCoroutine
import app.ui.paymentmethods.PaymentMethodSelectionHandler
import app.ui.paymentmethods.PaymentMethodsClickListener
import app.ui.paymentmethods.PaymentMethodsViewModel
import views.ViewLookup as ViewFinder
import app.device2.DeviceActionHandler
import app.support.AppUtils.Companion.newConfirmDialog
import kotlinx.coroutines.launch
import navigation.NavAction
import dialog.PaymentWebViewBinding
import app.ui.paymentmethods.addButton
import app.ui.paymentmethods.backButton
import app.ui.paymentmethods.searchResult
import ru.telvolin.mivivia.R
import wrappers.DecorViewWrapper

public class PaymentMethodsFragment : Fragment() {
  /**
   * Assigned in onCreateView and read by onViewCreated; reading it before any view has been
   * created throws UninitializedPropertyAccessException.
   */
  public lateinit var binding: DeviceActionHandler

  /**
   * Scoped to this fragment's own ViewModelStore and created on the first read of value; later
   * reads return the same instance until that store is cleared. The store and the factory both
   * come from the fragment, so value must be read only while the fragment is attached.
   */
  private val viewModel: ViewModelLazy<PaymentMethodsViewModel> =
      run {
          val ownerProducer: () -> ViewModelStoreOwner = { this }
          // The owner is resolved once and without locking; because the owner is this fragment,
          // the safe cast below always succeeds and CreationExtras.Empty is never used.
          val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
          ViewModelLazy(
              PaymentMethodsViewModel::class,
              { owner.value.viewModelStore },
              { defaultViewModelProviderFactory },
              {
                  (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                      ?: CreationExtras.Empty
              })
      }

  /**
   * Created once in init and reused by every RecyclerView this fragment creates, so it lives as
   * long as the fragment rather than its view.
   */
  private val adapter: PaymentMethodsAdapter

  /**
   * Replaced with a new instance on every onViewCreated and null until the first view exists; the
   * same holds for the two dialogs below.
   */
  public var deleteCardDialog: ModalPageFragment? = null

  public var setMainDialog: ModalPageFragment? = null

  /**
   * Unlike the two confirm dialogs, its content is a PaymentWebViewBinding.
   */
  public var addCardDialog: ModalPageFragment? = null

  // Removes the logo, the bank logo and the back link from the payment page.
  public val removeElementsScript: String =
      "javascript:(function f() {\n" +
          "        const selectors = ['.header__content .logo', '.header__bank-logo', " +
          "'.content__back'];\n" +
          "        document.querySelectorAll(selectors.join()).forEach((element) => " +
          "element.remove());\n" +
          "    })()"

  public val successUrl: String =
      "https://securepay.tinkoff.ru/html/payForm/e2c/html/e2cSuccess.html"

  /**
   * adapter has no initializer, so init must assign it; each PaymentMethodSelectionHandler gets
   * this fragment, one with 0 and one with 1.
   */
  init {
    adapter =
        PaymentMethodsAdapter(
            PaymentMethodSelectionHandler(this, 0),
            PaymentMethodSelectionHandler(this, 1)
        )
  }

  /**
   * Logs the full stack trace at info level, then goes to the internet error screen when no
   * network is reported and to the unexpected error screen otherwise, so any failure with a
   * working connection lands on the generic screen. requireContext throws once the fragment is
   * detached.
   */
  public suspend fun showError(e: Throwable) {
    Log.i("APP#ACME#STREAMER#LOGS", "PaymentMethodsFragment#Error -> ${e.stackTraceToString()}")
    val isEnableInternet = isInternetAvailable(this.requireContext())
    if (!isEnableInternet) {
      safeNavigate(NavAction(R.id.action_global_internetErrorFragment), null)
    } else {
      safeNavigate(NavAction(R.id.action_global_unexpectedErrorFragment), null)
    }
  }

  public fun getViewModel(): PaymentMethodsViewModel {
    return viewModel.value
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    onFragmentCreated(PaymentMethodsFragment::class.java)
    super.onCreate(savedInstanceState)
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.phone_payment_methods_fragment, container, false)
    // id follows the view being checked so the exception names the missing resource; a view of
    // another type makes the cast throw ClassCastException instead.
    var id = R.id.add_button
    val addButton = ViewFinder.findChildViewById(view, R.id.add_button) as ImageButton?
    if (addButton == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.back_button
    val backButton = ViewFinder.findChildViewById(view, R.id.back_button) as ImageButton?
    if (backButton == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.filter_bar
    // filter_bar and page_title are only checked for presence and are not kept in binding.
    if (ViewFinder.findChildViewById(view, R.id.filter_bar) as TextView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.nothing_found_container
    val containerView = ViewFinder.findChildViewById(view, R.id.nothing_found_container)
    val nothingFoundContainer = containerView as LinearLayout?
    if (nothingFoundContainer == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    val nothingFound = DecorViewWrapper(12, nothingFoundContainer)
    id = R.id.page_title
    if (ViewFinder.findChildViewById(view, R.id.page_title) as TextView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.search_result
    val searchResult = ViewFinder.findChildViewById(view, R.id.search_result) as RecyclerView?
    if (searchResult == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.subtitle
    val subtitleView = ViewFinder.findChildViewById(view, R.id.subtitle)
    val subtitle = subtitleView as TextView?
    if (subtitle == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    // The root must be a ConstraintLayout or this cast throws.
    binding = DeviceActionHandler(view as ConstraintLayout, addButton, backButton, nothingFound, searchResult, subtitle, 3)
    return view
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The two confirm dialogs share every setting but the title.
    deleteCardDialog =
        ModalPageFragment(
            "Удалить карту?", "", true, true, 1.0f, true,
            newConfirmDialog(getResources().getString(R.string.confirm)), BackgroundState.DIM
        )

    setMainDialog =
        ModalPageFragment(
            "Сделать основной?", "", true, true, 1.0f, true,
            newConfirmDialog(getResources().getString(R.string.confirm)), BackgroundState.DIM
        )

    addCardDialog =
        ModalPageFragment(
            "Добавить карту", "", true, true, 1.0f, true,
            PaymentWebViewBinding(), BackgroundState.DIM
        )

    (binding.backButton as ImageButton).setSafeClickListener(PaymentMethodsClickListener(this, 0))

    (binding.addButton as ImageButton).setSafeClickListener(PaymentMethodsClickListener(this, 1))

    (binding.searchResult as RecyclerView).adapter = adapter
    val lifecycleOwner = getViewLifecycleOwner()

    // Collecting must be bound to the view lifecycle, not to a fragment.
    if (lifecycleOwner is Fragment) {
      throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
    }

    val state = Lifecycle.State.DESTROYED
    // Both coroutines run in the view lifecycle's scope, so destroying the view cancels them and
    // the next view starts fresh ones; they run concurrently, so launch order does not fix the
    // order their work finishes.
    lifecycleOwner.lifecycleScope.launch(block = PaymentFragmentCoroutine(lifecycleOwner, null, this))
    getViewLifecycleOwner().lifecycleScope.launch(block = FragmentSuspendLambda(this, null, 28))
  }
}
