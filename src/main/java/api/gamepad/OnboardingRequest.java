package api.gamepad;

/** Event posted on the EventBus when the onboarding's first button is pressed (ClickAction kind 0). */
public final class OnboardingRequest {
}
