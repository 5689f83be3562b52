package computers

import computers.ui.HighDemandState

/** The high-demand banner's state while the demand info loads. */
object HighDemandLoading : HighDemandState
