package views

/**
 * The response mapper that a games repository (androidx.room.b0_2) is built with beside its API,
 * by [kind]: DispatchFunction0 builds the phone games screen's with kind 19. The repository keeps
 * it; its loaders read the API alone.
 */
class DecorViewWrapper(val kind: Int)
