package servers

/** The tier of an automatically picked server (cheapest, optimal, most powerful) or a placeholder. */
typealias AutoServerType = ru.telvolin.mivivia_tv.television.servers.ServerAutoUI.Type
