/*
 * Builds navigation requests for the rent step of onboarding. Each companion function returns a
 * NavDirections value that a caller passes to a NavController to move to another destination. Two
 * functions build argument-free actions directly from resource ids, leading to the save step or
 * the steam step. All the other functions forward to OnboardingGraphDirections, so that class
 * supplies the action id and any argument packing for those global routes. Nothing is stored
 * between calls, so the functions can be used in any order.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OnboardingGraphDirections
import ru.telvolin.mivivia_tv.R

/**
 * The private constructor stops anyone from creating an instance, so callers reach the functions
 * through the companion, as in OnboardingRentFragmentDirections.actionGlobalMain().
 */
public class OnboardingRentFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections holds only the action id and an empty argument bundle, so the save
     * step gets no arguments from this route.
     */
    public fun actionOnboardingRentFragmentToOnboardingSaveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingRentFragment_to_onboardingSaveFragment)

    public fun actionOnboardingRentFragmentToOnboardingSteamFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingRentFragment_to_onboardingSteamFragment)

    public fun actionGlobalMain(): NavDirections = OnboardingGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        OnboardingGraphDirections.actionGlobalStreamPreparationGraph()

    /**
     * url and price are both Strings, so swapping them at a call site still compiles; they are
     * passed on in the order they arrive.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = OnboardingGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalInternetErrorFragment()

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
