package servers

/** The high-demand banner's state: nothing loaded yet, the loaded info, or the load's error. */
internal sealed interface HighDemandStateBase

/** Nothing is known about demand yet. */
internal object HighDemandEmpty : HighDemandStateBase
