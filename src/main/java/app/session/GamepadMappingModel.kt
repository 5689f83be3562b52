package app.session

import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.MotionInfo

data class GamepadMappingModel(

    val id: Int,
    val title: String,
    val name: String,
    val icon: Int,
    var key: KeyInfo?,
    var motion: MotionInfo?

) : ViewBase(0)
