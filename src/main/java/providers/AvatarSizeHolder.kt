package providers

/** The settings parser's clock: app.core.AvatarSizeHolder as the crash reporter's time provider. */
typealias AvatarSizeHolder = app.core.AvatarSizeHolder
