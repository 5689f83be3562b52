package items

/** A row of the computers list (GamesAdapter's computers mode): the automatic pick or a computer. */
typealias ListItem = Any

/** The automatic computer pick of the computers list. */
typealias PrimaryListItem = ru.telvolin.mivivia_tv.ui.ComputerAutoUI

/** A computer of the computers list. */
typealias SecondaryListItem = app.session.ComputerModel
