/*
 * Search action holding the query and its length before and after the edit.
 */
package app.library.viewmodel

import action.ApiHelpers

data class Search(val query: String, val beforeLength: Int, val afterLength: Int) : ApiHelpers()
