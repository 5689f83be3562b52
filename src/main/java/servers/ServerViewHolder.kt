/*
 * Keeps a card's view binding so a RecyclerView row can reach its views.
 */
package servers

import ru.telvolin.mivivia_tv.databinding.CardComputerAutoTvBinding
import androidx.recyclerview.widget.RecyclerView

internal class ServerViewHolder(val binding: CardComputerAutoTvBinding) : RecyclerView.ViewHolder(binding.root)
