package servers

import ru.telvolin.mivivia_tv.television.servers.LastSelectedServerParams

/**
 * How the last server was chosen (automatically or by hand): the same two kinds as the type of the
 * TV's LastSelectedServerParams, which the imports of `servers.FilterType` name.
 */
typealias FilterType = LastSelectedServerParams.Type
