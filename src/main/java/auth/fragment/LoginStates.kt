package auth.fragment

/**
 * The signed-in user's states that the phone's routing (app.collect.FlowStateCollector, kind 6) follows beside
 * [SessionState], [LoadedUser] and [ErrorState]: the user being loaded, signed out by the user, or refused by the
 * service.
 */
object LoadingUser : UserState

/** The user signed out (UserInfoViewModel.logout). */
object LoggedOut : UserState

/** The service refused the user's token (user-info answered "not authorized"). */
object Unauthorized : UserState
