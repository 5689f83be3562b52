/*
 * Builds navigation requests for the save step of onboarding, each returned as a NavDirections
 * value for a NavController. Only one route is built here, an argument-free action from a resource
 * id that leads to the payment step. Every other function hands the call to
 * OnboardingGraphDirections and returns its result unchanged, so a change to a global route
 * belongs in that class. The functions keep no state, so each call builds a fresh value
 * independent of earlier calls.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OnboardingGraphDirections
import ru.telvolin.mivivia_tv.R

/**
 * Never instantiated because the constructor is private; the companion functions are called on the
 * class name.
 */
public class OnboardingSaveFragmentDirections private constructor() {
  public companion object {
    /**
     * The action carries its resource id and no arguments, so the payment step reads nothing
     * passed from the save step along this route.
     */
    public fun actionOnboardingSaveFragmentToOnboardingPaymentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingSaveFragment_to_onboardingPaymentFragment)

    public fun actionGlobalMain(): NavDirections = OnboardingGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        OnboardingGraphDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = OnboardingGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalInternetErrorFragment()

    /**
     * The five values go to OnboardingGraphDirections by position; four of them are Strings, so
     * reordering them here or at a caller would still compile but fill the wrong arguments.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = OnboardingGraphDirections.actionGlobalReviewQrLinkFragment(
        reviewUrl,
        computerName,
        sessionStart,
        duration,
        sessionId
    )

    public fun actionGlobalAuthFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        OnboardingGraphDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalGamesFragment()

    public fun actionGlobalBookedErrorFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalBookedErrorFragment()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        OnboardingGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalCloseAppFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalCloseAppFragment()

    public fun actionGlobalServersFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalServersFragment()
  }
}
