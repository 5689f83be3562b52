package app.search.state

/**
 * Dispatched from onViewCreated only when a current user exists.
 */
data class GetFilters(val userName: String) : BaseKeyHandler()
