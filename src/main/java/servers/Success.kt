/*
 * A high-demand state carrying the HighDemandInfo it was built with.
 */
package servers

import ru.telvolin.mivivia.api.model.HighDemandInfo

internal data class Success(
    val highDemandInfo: HighDemandInfo,
) : HighDemandStateBase
