package servers

import ru.telvolin.mivivia_tv.television.servers.LastSelectedServerParams

/** The server-choice kind (auto-picked or chosen by hand): the same enum as LastSelectedServerParams.Type. */
typealias FilterType = LastSelectedServerParams.Type
