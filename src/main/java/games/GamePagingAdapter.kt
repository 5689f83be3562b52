package games

import androidx.paging.PagingDataAdapter
import ru.telvolin.mivivia_tv.ui.GameModel

/** The paged adapter of the games grid: Paging's own adapter over [GameModel]s. */
typealias GamePagingAdapter = PagingDataAdapter<GameModel, *>
