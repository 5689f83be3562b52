package computers

import computers.ui.HighDemandState

/** The high-demand banner's state when the demand info could not be loaded. */
data class HighDemandFailure(val error: Throwable) : HighDemandState
