/*
 * Holds the chosen best-server pair, whose elements are untyped, alongside a ComputerInfoResponse.
 */
package app.device

import ru.telvolin.mivivia.api.model.ComputerInfoResponse

data class ServersInfoResponse(
    val bestServer: Pair<*, *>,
    val computerInfoResponse: ComputerInfoResponse
)
