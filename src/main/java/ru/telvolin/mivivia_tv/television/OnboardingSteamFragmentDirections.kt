/*
 * Builds navigation requests for the steam step of onboarding and returns each one as a
 * NavDirections value for a NavController. The only route defined locally is an argument-free
 * action, built from a resource id, that leads to the payment step. Every global route is
 * forwarded unchanged to OnboardingGraphDirections, which supplies the ids and puts any parameters
 * into arguments. Because no state is held, the functions can be called repeatedly and in any
 * order.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OnboardingGraphDirections
import ru.telvolin.mivivia_tv.R

/**
 * With a private constructor the class has no instances; its functions live on the companion and
 * are called on the class name.
 */
public class OnboardingSteamFragmentDirections private constructor() {
  public companion object {
    /**
     * No arguments travel with this action; only the resource id identifies where to go, so the
     * payment step must not expect values from here.
     */
    public fun actionOnboardingSteamFragmentToOnboardingPaymentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingSteamFragment_to_onboardingPaymentFragment)

    public fun actionGlobalMain(): NavDirections = OnboardingGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        OnboardingGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        OnboardingGraphDirections.actionGlobalStreamPreparationGraph()

    /**
     * orderId is a Long, but url and price share the String type, so the compiler cannot catch
     * those two being swapped by a caller.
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
