package servers

/** An item of the servers screen's lists, known by its id. */
typealias ServerItem = ru.telvolin.mivivia_tv.television.servers.ServersAbstractUI
