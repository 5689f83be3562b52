package computers.ui

/**
 * Items to display, with reset marking whether the current list is replaced.
 */
data class ShowContent(
    val reset: Boolean,
    val items: List<ComputerUi>
) : ScreenState
