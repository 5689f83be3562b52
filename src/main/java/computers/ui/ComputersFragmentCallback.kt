/*
 * Single Function2 callback whose callbackId decides how its two untyped arguments are read. Id 0
 * takes a fragment result key and Bundle and reloads computers for the selected tab. Id 1 logs the
 * sorting choice from a result Bundle. Any other id treats the pair as a tapped computer and a
 * kind number. For a tap, it hides the list, shows the preloader and hides the host activity's
 * bottom navigation. It then records the choice under "global_last_selected_server_filters" and
 * either starts ConnectComputerCoroutine or, for an incompatible version, hands
 * UnsupportedGameVersionAction to b_2.Q.
 */
package computers.ui

import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI
import app.session.ComputerItem
import app.session.ComputerModel
import app.sessions.nav.UnsupportedGameVersionAction
import app.ui.binding.CancelDialogBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import logging.CoroutineLauncher
import ru.telvolin.mivivia_tv.TabsView
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import servers.FilterType
import servers.LastSelectedServerParams

class ComputersFragmentCallback(val fragment: PhoneComputersFragment, val callbackId: Int) :
    Function2<Any, Any, Unit> {

    /** A tap on a computer row of the list (kind 2 of the click handler). */
    fun onComputerClick(computer: ComputerModel) = invoke(computer, 2)

    /** A tap on an auto-picked computer card (kind 1 of the click handler). */
    fun onAutoComputerClick(computer: ru.telvolin.mivivia_tv.ui.ComputerAutoUI) = invoke(computer, 1)

    /**
     * The casts below throw ClassCastException when the argument types don't match the id, for
     * example a ComputerModel arriving at an instance built with id 0.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (callbackId) {
           0->{
               val _p1 = p1 as String
               val _p2 = p2 as Bundle
               fragment.apply {
                   // Tab 0 asks for auto-picked computers for the game and current user, tab 1
                   // asks for the plain list, and other tabs load nothing.
                   val autoSelectComputersRequest: PaymentWebViewClient? = when((binding.tabsBar as TabsView).selectedItemPosition){
                       0->{
                           val gameModel = args.game!!
                           val currentUser = authViewModel.getCurrentUser()
                           // Throws NullPointerException when args.game, the current user or the
                           // user's name is null.
                           val name = currentUser?.name!!
                           AutoSelectComputersRequest(gameModel, name)
                       }
                       1->{
                           GetComputersRequest(args.game!!)
                       }

                       else -> null
                   }
                   if (autoSelectComputersRequest!=null) {
                       computersViewModel.load(autoSelectComputersRequest)
                   }
               }
           }
            1->{
                val _p1 = p1 as String
                val _p2 = p2 as Bundle

                // The sorting dialog's "sort_by_price" logs as "selected -> sort_by_price"; a
                // Bundle without this key yields null, which logs as "selected -> null".
                _p2.getString("sorting_result_bundle").apply {
                    Log.i(fragment.javaClass.simpleName, "selected -> ${this}")
                }
            }

            else->{
                // The item is later narrowed to ComputerAutoUI for kind 1 or to ComputerModel for
                // kind 2, and that cast throws if the kind and the item don't agree.
                val _p1 = p1 as ComputerItem
                val _p2 = p2 as Int
                fragment.apply {

                        // This switch to the preloader runs before the kind is checked, so it
                        // happens for every kind, including kinds the when below ignores.
                        binding.content.isVisible=false
                        (binding.preloader as CancelDialogBinding).root.isVisible=true
                        // When b_2.N(this) returns null, the navigation bar step is skipped; any
                        // non-null result must be a PhoneActivity or the cast throws.
                        val host = android.support.v4.media.session.b_2.N(this)
                        if (host != null) {
                            ((host as PhoneActivity).binding.bottomNavigation as BottomNavigationView).apply {
                                if(isVisible) {
                                    isVisible = false
                                }
                            }
                        }
                    when (_p2) {
                        1->{
                            val computer = _p1 as ComputerAutoUI
                            // Auto cards are stored with compatibility set to true and type AUTO,
                            // and they connect straight away with no version check.
                            android.support.v4.media.session.b_2.I(this).set(
                                "global_last_selected_server_filters",
                                LastSelectedServerParams(
                                    computerId = computer.id,
                                    tariffId = computer.tarifId,
                                    isCompatibleVersion = true,
                                    type = FilterType.AUTO
                                )
                            )
                            CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null, ConnectComputerCoroutine(this, null), 3)
                        }
                        2->{
                            val computer = _p1 as ComputerModel

                            // The params are saved before this flag is tested, so the choice is
                            // recorded even when the version is unsupported.
                            val isVersionOk = computer.isCompatibleVersion
                            android.support.v4.media.session.b_2.I(this).set(
                                "global_last_selected_server_filters",
                                LastSelectedServerParams(
                                    computer.id,
                                    computer.tariffId,
                                    computer.saveSupport,
                                    computer.needSteamAccount,
                                    isVersionOk,
                                    computer.launcher,
                                    FilterType.DEFAULT
                                )
                            )
                            // An incompatible version starts no connection; instead, the game,
                            // computer id and tariff id travel in the action.
                            if (!isVersionOk) {
                                val gameModel = args.game
                                val computerId = computer.id
                                val tariffId = computer.tariffId

                                android.support.v4.media.session.b_2.Q(
                                    this,
                                    UnsupportedGameVersionAction(
                                        gameModel,
                                        computerId,
                                        tariffId
                                    ),
                                    null
                                )
                            } else {
                                CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null, ConnectComputerCoroutine(this, null), 3)
                            }

                        }

                        else->{}
                    }

                }
            }


        }
    }
}
