/*
 * High-demand state holding the loaded info; toString prints it as Success.
 */
package computers.ui

import ru.telvolin.mivivia.api.model.HighDemandInfo

data class HighDemandSuccess(
    val highDemandInfo: HighDemandInfo
) : HighDemandState {
    override fun toString(): String = "Success(highDemandInfo=$highDemandInfo)"
}
