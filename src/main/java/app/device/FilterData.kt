package app.device

/**
 * The user's catalogue filter row stands in ru.telvolin.mivivia_tv.phone.data.models as Filter
 * (table `Filter`); the callers here name it FilterData.
 */
typealias FilterData = ru.telvolin.mivivia_tv.phone.data.models.Filter
