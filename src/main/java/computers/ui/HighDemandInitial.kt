package computers.ui

/** The high-demand state before anything is loaded. */
object HighDemandInitial : HighDemandState
