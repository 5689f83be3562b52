/*
 * Produces one object per call from the wrapped value, with kind choosing which. The options are a
 * view model factory for the library or payment-methods screen, a value read from a view model
 * scoped to a NavBackStackEntry, a list that tolerates SSL peer failures, a pass-through list, a
 * fully configured NavHostController, or an API client. The wrapped value is typed Any and cast in
 * each branch, so it must match the kind or the call throws ClassCastException. The
 * NavHostController branch registers saved-state providers, so it must run only once per
 * NavHostFragment.
 */
package app.library.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.b0_2
import app.games.AllGamesLoader
import filters.FilterRepository
import games.GamesViewModelFactory
import network.ApiCall
import payments.PaymentMethodsViewModelFactory
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Lazy factories for view models, navigation and API clients; [kind] selects which one runs.
 */
class PhoneLibraryFactory(val kind: Int, val fragment: Any) :
    () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            KIND_LIBRARY_VIEW_MODEL -> {
                val fragment = this.fragment as PhoneLibraryFragment
                val api = MiviviaApi(fragment.requireContext())
                // The games loader and the filter repository share this one source, so both read
                // through the same API instance.
                val source = b0_2(api, ApiCall(19))
                GamesViewModelFactory(
                    AllGamesLoader(source),
                    FilterRepository(source)
                )
            }

            KIND_PAYMENT_METHODS_VIEW_MODEL -> {
                val fragment = this.fragment as PaymentMethodsFragment
                val api = MiviviaApi(fragment.requireContext())
                // Here FilterRepository receives the API directly instead of the b0_2 source used
                // by the library branch.
                PaymentMethodsViewModelFactory(FilterRepository(api), 0.toByte())
            }

            KIND_SAVED_STATE_HANDLE -> {
                val impl = (this.fragment as NavBackStackEntry).h
                // Both guards run before ViewModelProvider is touched, so an entry that is not yet
                // on the back stack or is already destroyed fails with IllegalStateException
                // instead of creating a view model.
                if (!impl.b) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (impl.l.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                // ViewModelProvider returns the existing view model of that class from the store,
                // or creates it on first access, so repeated calls for the same entry read the
                // same instance.
                ViewModelProvider.create(impl.c, impl.m.value).get(a2.d_2::class).b
            }

            KIND_SSL_SAFE_LIST -> {
                val function = this.fragment as () -> Any?
                // A failed certificate check yields an empty list instead of an error.
                try {
                    // Any other exception propagates, and a result that is not a List makes the
                    // cast throw.
                    function() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any>()
                }
            }

            KIND_LIST -> {
                // The wrapped list is returned as is; the cast makes no copy.
                this.fragment as List<*>
            }

            KIND_NAV_HOST_CONTROLLER -> {
                // A fragment with no context is not attached, so creation throws before any
                // controller is built.
                val f = this.fragment as NavHostFragment
                (NavHostController(f.context ?: throw IllegalStateException("NavController cannot be created before the fragment is attached"))).also { controller ->
                    controller.setLifecycleOwner(f)
                    // The lifecycle owner and view model store are set before state is restored
                    // and the graph is set, so the controller is bound to the fragment from its
                    // first use.
                    controller.setViewModelStore(f.viewModelStore)
                    // Both navigators are added before setGraph, so the graph's dialog and
                    // fragment destinations have a navigator to resolve them.
                    controller.navigatorProvider.addNavigator(
                        DialogFragmentNavigator(f.requireContext(), f.childFragmentManager)
                    )
                    val containerId = f.id.let { id ->
                        when (id) {
                            // A fragment without a usable id falls back to the layout container.
                            // For example, id 0 or -1 gives nav_host_fragment_container, while id
                            // 42 stays 42.
                            0, -1 -> R.id.nav_host_fragment_container
                            else -> id
                        }
                    }
                    controller.navigatorProvider.addNavigator(
                        FragmentNavigator(f.requireContext(), f.childFragmentManager, containerId)
                    )
                    // consumeRestoredStateForKey returns null on first creation and drops the
                    // entry once read. Restoring before setGraph lets the graph rebuild the saved
                    // back stack.
                    val navState = f.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                    if (navState != null) {
                        controller.restoreState(navState)
                    }
                    // Registered under the same key read above, so the next recreation finds it;
                    // SavedStateRegistry throws if the key is registered twice.
                    f.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", c.d_2(2, controller))
                    val graphState = f.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    if (graphState != null) {
                        // A restored graph id overrides whatever graphId the fragment held.
                        f.graphId = graphState.getInt("android-support-nav:fragment:graphId")
                    }
                    f.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", c.d_2(3, f))
                    val graphId = f.graphId
                    // A nonzero graphId from restore or the field wins. Otherwise the arguments
                    // are used. If both are 0, no graph is set.
                    if (graphId != 0) {
                        controller.setGraph(graphId)
                    } else {
                        val args = f.arguments
                        // Bundle.getInt yields 0 for a missing key, so absent arguments and a
                        // missing entry both skip setGraph.
                        val argsGraphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (argsGraphId != 0) {
                            controller.setGraph(argsGraphId, startDestinationArgs)
                        }
                    }
                }
            }

            else -> { // session API client
                // Every kind outside 0 to 5 lands here and must wrap a PActiveSessionFragment.
                val fragment = this.fragment as PActiveSessionFragment
                MiviviaApi(fragment.requireContext())
            }
        }

    /**
     * Kinds 0 to 5 name the branches above; any other value selects the API client branch.
     */
    companion object {
        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_LIBRARY_VIEW_MODEL = 0

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_PAYMENT_METHODS_VIEW_MODEL = 1

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_SAVED_STATE_HANDLE = 2

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_SSL_SAFE_LIST = 3

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_LIST = 4

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_NAV_HOST_CONTROLLER = 5
    }
}
