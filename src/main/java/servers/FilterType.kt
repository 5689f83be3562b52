package servers

/** Whether the server was picked automatically or by hand: LastSelectedServerParams.Type. */
typealias FilterType = ru.telvolin.mivivia_tv.television.servers.LastSelectedServerParams.Type
