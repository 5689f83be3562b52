package servers

import app.ui.binding.ComputerItemViewHolder
import f2.m1_2

/**
 * View holder bound to a computer item layout, rooted at its root view.
 */
class ServerViewHolder2(
    val binding: ComputerItemViewHolder
) : m1_2(binding.root)
