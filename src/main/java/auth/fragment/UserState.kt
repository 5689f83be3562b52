package auth.fragment

/** What the phone's signed-in user view model holds: a session being loaded, a loaded user, or an error. */
interface UserState {
    /** The user's tariff price in roubles; no state of the user info holds one yet. */
    val tariffPriceRubles: Int? get() = null
}

/** The state right after a (re)set of the session, before the user info has arrived. */
data class SessionState(val sessionId: String?) : UserState
