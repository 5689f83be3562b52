package menu

/** The callback of a menu presenter: AppCompat's MenuPresenter.Callback. */
typealias DeviceActionType = androidx.appcompat.view.menu.MenuPresenter.Callback

/** The menu a presenter shows: AppCompat's MenuBuilder. */
typealias ResumeHandler = androidx.appcompat.view.menu.MenuBuilder
