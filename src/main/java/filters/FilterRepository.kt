package filters

/** The phone's stored games filters (per user), under the package other versions import it from. */
typealias FilterRepository = ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
