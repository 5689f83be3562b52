/*
 * Holds string constants for log output. APP is the one Android log tag that every helper in this
 * package passes to Log, and the rest name log categories.
 */
package ru.telvolin.mivivia.share.utils

object LogTags {
    /**
     * Changing APP changes what logcat filters must match for all of these logs.
     */
    const val APP = "APP#MTS#MIVIVIA#LOGS"
    const val ERROR = "Error"
    /**
     * LifecycleLogger places this inside the message after the class name. The other category
     * constants fit the secondTag slot of __logcat and __error.
     */
    const val LIFECYCLE = "Lifecycle"
    const val ACTIVITY_RESULT = "ActivityResult"
    const val FRAGMENT_RESULT = "FragmentResult"
    const val AUTH_RESULT = "AuthorizationResult"
    const val BROADCAST_RECEIVER = "BroadcastMessage"
    const val NAVIGATION = "Navigation"
    const val NETWORK = "Network"
    const val UI_STATE = "UiState"
    const val KEY_EVENT = "KeyEvent"
    const val SESSION = "Session"
    const val SIDE_EFFECT = "SideEffect"
    const val DISPATCHER = "Dispatcher"
    const val REDUCER = "Reducer"
    const val SUBSCRIBE = "Subscribe"
    const val PREF = "Pref"
}
