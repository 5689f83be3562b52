package statusbar

import android.view.Window
import decor.DecorViewWrapper

/** Light status bar on API 35 and up: the insets controller, as from API 30. */
class Api35LightStatusBarController(window: Window, decor: DecorViewWrapper) :
    Api30LightStatusBarController(window, decor)
