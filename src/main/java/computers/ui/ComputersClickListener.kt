/*
 * One click listener class serves several controls of the phone computers screen, and callbackId
 * picks the action. 0 shows the filter modal, 1 shows the sort modal, and 2 hands a NavAction for
 * R.id.action_global_main to b_2.Q. 3 spins the tapped view and reloads the list, and any other id
 * shows the filter modal.
 */
package computers.ui

import android.animation.ObjectAnimator
import android.view.View
import app.modal.AnimatorCallback
import navigation.NavAction
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.TabsView
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment

class ComputersClickListener(val fragment: PhoneComputersFragment, val callbackId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.apply {
            when (callbackId) {
                0->{
                    // Both modals use the tag "fc.m0", the same one as the fallback branch.
                    filterModal.show(parentFragmentManager, "fc.m0")
                }
                1->{
                    sortModal.show(parentFragmentManager, "fc.m0")
                }
                2->{
                    android.support.v4.media.session.b_2.Q(this, NavAction(R.id.action_global_main), null)
                }
                3->{
                    // A half turn over 300 ms; the listener gets the view, the value 3 and the
                    // fragment.
                    val animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 180.0f)
                    animator.setDuration(300)
                    animator.start()
                    animator.addListener(AnimatorCallback(view, 3, fragment))
                    // Tab 0 requests auto-picked computers, tab 1 requests the plain list, and any
                    // other tab loads nothing.
                    val autoSelectComputersRequest: PaymentWebViewClient? = when((binding.tabsView as TabsView).selectedItemPosition){
                        0->{
                            val gameModel = args.gameModel!!
                            val currentUser = userInfoViewModel.value.currentUser
                            // These !! throw NullPointerException when args.gameModel, the current
                            // user or its name is null.
                            val name = currentUser?.name!!
                            AutoSelectComputersRequest(gameModel, name)
                        }
                        1->{
                            GetComputersRequest(args.gameModel!!)
                        }

                        else -> null
                    }
                    if (autoSelectComputersRequest!=null) {
                        computersViewModel.load(autoSelectComputersRequest)
                    }
                }
                else->{
                    filterModal.show(parentFragmentManager, "fc.m0")
                }
            }


        }
    }
}
