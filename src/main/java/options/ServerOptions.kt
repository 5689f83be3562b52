package options

/** A row of the servers list that picks the server automatically (GamesAdapter's servers mode). */
internal typealias PrimaryOption = servers.ServerAutoUI

/** A server row of the computers cards (CardAdapter's computer mode). */
internal typealias SecondaryOption = servers.ServerUI
