/*
 * Shows the user's profile: name, round avatar, free minutes and menu entries. onCreateView
 * inflates the layout, checks each required child view and stores the kept ones in binding, which
 * onViewCreated fills from the activity-scoped UserInfoViewModel. onViewCreated also sets click
 * listeners, restores the window state and starts a coroutine that fetches the free minutes.
 * refreshProfile repeats that fetch with force and updates the name.
 */
package ru.telvolin.mivivia_tv.phone.ui.profile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import auth.fragment.UserInfoViewModel
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import coil.transform.CircleCropTransformation
import views.ViewLookup as ViewFinder
import devices.ViewModelFactoryProvider
import layouts.MenuViews
import profile.ProfileClickListener
import ru.telvolin.design.cells.MTSCellRightIcon
import ru.telvolin.mivivia.R

public class ProfileFragment : Fragment() {
  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.phone_profile_fragment, container, false)
    // id follows the view being checked so the exception names the missing resource; a view of
    // another type makes the cast throw ClassCastException instead.
    var id = R.id.avatarImage
    val avatarImage = ViewFinder.findChildViewById(view, R.id.avatarImage)
    val avatarImageView = avatarImage as ImageView?
    if (avatarImageView == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.convergent_info
    // The convergent_info views, profile_menu and userInfoSection are only checked for presence
    // and are not kept in binding.
    if (ViewFinder.findChildViewById(view, R.id.convergent_info) as CardView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.convergent_info_discount
    if (ViewFinder.findChildViewById(view, R.id.convergent_info_discount) as TextView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.convergent_info_tariff
    if (ViewFinder.findChildViewById(view, R.id.convergent_info_tariff) as TextView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.convergent_info_will_finished
    if (ViewFinder.findChildViewById(view, R.id.convergent_info_will_finished) as TextView? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.logout
    val logoutView = ViewFinder.findChildViewById(view, R.id.logout)
    val logoutButton = logoutView as Button?
    if (logoutButton == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.profile_menu
    if (ViewFinder.findChildViewById(view, R.id.profile_menu) as LinearLayout? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.profile_menu_payments
    val paymentsView = ViewFinder.findChildViewById(view, R.id.profile_menu_payments)
    val profileMenuPayments = paymentsView as MTSCellRightIcon?
    if (profileMenuPayments == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.profile_menu_sessions
    val profileMenuSessions = ViewFinder.findChildViewById(view, R.id.profile_menu_sessions) as MTSCellRightIcon?
    if (profileMenuSessions == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.support
    val supportView = ViewFinder.findChildViewById(view, R.id.support)
    val supportButton = supportView as Button?
    if (supportButton == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.userInfoSection
    if (ViewFinder.findChildViewById(view, R.id.userInfoSection) as ConstraintLayout? == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    id = R.id.userPhone
    val userPhone = ViewFinder.findChildViewById(view, R.id.userPhone) as TextView?
    if (userPhone == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
    // The root must be a ConstraintLayout or this cast throws.
    binding =
        MenuViews(view as ConstraintLayout, avatarImageView, logoutButton, profileMenuPayments, profileMenuSessions, supportButton, userPhone, 7)
    return view
  }

  /**
   * Scoped to the activity's ViewModelStore, so one UserInfoViewModel is shared with the
   * activity's other fragments and outlives this fragment's views. requireActivity makes the first
   * read of value throw while the fragment is detached.
   */
  private val viewModel: ViewModelLazy<UserInfoViewModel> =
      ViewModelLazy(
          UserInfoViewModel::class,
          { requireActivity().viewModelStore },
          ViewModelFactoryProvider(5),
          { requireActivity().defaultViewModelCreationExtras })

  /**
   * Set in onCreateView; onViewCreated and refreshProfile read it, so they must run after it.
   */
  public lateinit var binding: MenuViews

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A null user skips the name, the avatar and the logout and support listeners.
    val user = viewModel.value.getCurrentUser()

    if (user != null) {
      // The account drawable serves both as the placeholder while the avatar loads and as the
      // image shown if loading fails.
      val diskCachePolicy: Int = R.drawable.account
      (binding.userPhone as TextView).text = user.name
      val avatarImage = binding.avatarImage as ImageView
      val imageLoader = Coil.imageLoader(avatarImage.getContext())
      val builder = ImageRequest.Builder(avatarImage.getContext())
      builder.data(user.avatar)
      builder.target(ImageViewTarget(avatarImage))
      builder.placeholder(diskCachePolicy)
      builder.error(diskCachePolicy)
      builder.transformations(CircleCropTransformation())
      // enqueue returns at once; the circle-cropped image reaches the ImageView when loading ends.
      imageLoader.enqueue(builder.build())
      (binding.logout as Button).setOnClickListener(ProfileClickListener(this, 2))
      (binding.support as Button).setOnClickListener(ProfileClickListener(this, 3))
    } else {
      // Only the connection message goes to the view model; the rest of onViewCreated still runs.
      viewModel.value.updateState(this.getString(R.string.check_internet_connection))
    }

    // Restores free orientation, screen timeout and the system bars.
    val activity = this.getActivity()
    if (activity != null) {
      activity.setRequestedOrientation(-1)
      val window = activity.getWindow()
      if (window != null) {
        window.clearFlags(128)
        // Window.getInsetsController exists only from API 30, so older releases take the flag
        // path.
        if (Build.VERSION.SDK_INT >= 30) {
          val insetsController = window.getInsetsController()
          if (insetsController != null) {
            insetsController.show(WindowInsets.Type.statusBars())
            insetsController.show(WindowInsets.Type.navigationBars())
          }
        } else {
          window.clearFlags(1024)
        }
      }
    }

    (binding.profileMenuSessions as MTSCellRightIcon).setOnClickListener(ProfileClickListener(this, 0))
    (binding.profileMenuPayments as MTSCellRightIcon).setOnClickListener(ProfileClickListener(this, 1))
    // Running in the view lifecycle's scope, the fetch is cancelled when the view is destroyed,
    // before showFreeMinutes can reach a view that is gone.
    viewLifecycleOwner.lifecycleScope.launch { showFreeMinutes(viewModel.value.fetchFreeMinutes()) }
  }

  /** Shows the user's free minutes (user-info's account_minute) as hours and minutes; none hides the line. */
  private fun showFreeMinutes(minutes: Result<Int>) {
    // requireView throws if the fragment has no view at this point.
    val line = requireView().findViewById<TextView>(R.id.free_minutes)
    // A failed result leaves the line as it was. For 135 minutes the line shows, with 2 and 15 as
    // format arguments; zero or a negative count hides it, though its text is still set.
    minutes.onSuccess {
      line.visibility = if (it > 0) View.VISIBLE else View.GONE
      line.text = getString(R.string.account_free_minutes, it / 60, it % 60)
    }
  }

  /** Loads the user again and shows the fresh name and free minutes. */
  suspend fun refreshProfile() {
    // The user is read only after the forced fetch returns, and a null user keeps the shown name.
    // It uses requireView and binding, so callers must run it while the view exists.
    showFreeMinutes(viewModel.value.fetchFreeMinutes(force = true))
    viewModel.value.getCurrentUser()?.let { (binding.userPhone as TextView).text = it.name }
  }
}
