package servers

import app.ui.binding.SectionViewHolder
import f2.m1_2

/**
 * Holds the generated binding so a bound row can reach its views through it.
 */
internal class ServerViewHolder(val binding: SectionViewHolder) : m1_2(binding.root)
