package servers

/** A server row's kind: a real server, or a placeholder slot while the list loads. */
typealias ServerKind = ru.telvolin.mivivia_tv.television.servers.ServerUI.Type
