package app.session

/**
 * A row of the phone computers list that can be tapped: a [ru.telvolin.mivivia_tv.ui.ComputerAutoUI]
 * (an auto-picked card) or a [ComputerModel] (a row of the full list).
 */
typealias ComputerItem = Any
