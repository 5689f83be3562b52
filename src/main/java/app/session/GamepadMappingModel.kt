package app.session

import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.MotionInfo

data class GamepadMappingModel(

    val id: Int,
    val title: String,
    val name: String,
    val icon: Int,
    var key: KeyInfo? = null,
    var motion: MotionInfo? = null

) : ViewBase(0) {
    /** The code the button sends, by its current binding; null while it is unbound. */
    val gameKeyCode: Int? get() = key?.code
}
