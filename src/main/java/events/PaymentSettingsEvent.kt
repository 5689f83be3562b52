package events

/** Posted when the TV sign-in has finished, for the screens that show the user's payment settings. */
class PaymentSettingsEvent
