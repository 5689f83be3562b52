package app.streamsettings

import ru.telvolin.mivivia_tv.ui.settings.HardwareGamepadControlledFragment

/**
 * Base of the TV in-stream settings screens (home, graphics, hot keys): a fragment driven by the
 * hardware gamepad, whose button 0 clicks the focused view and buttons 1 and 9 go back, and which
 * is on the event bus while started, so the screens' subscribers get their responses.
 */
open class GamepadNavigationFragment : HardwareGamepadControlledFragment()
