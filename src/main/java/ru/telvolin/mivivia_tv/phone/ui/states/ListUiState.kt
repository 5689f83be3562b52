/*
 * Models a list screen's state as Loading, Error, Success or Paging; get() reads the items
 * whatever the case, and canPaging() logs and returns true only for Success.
 */
package ru.telvolin.mivivia_tv.phone.ui.states

import android.util.Log

sealed class ListUiState<out T> {

    data class Success<T>(val items: List<T>) : ListUiState<T>()
    data class Error(val throwable: Throwable) : ListUiState<Nothing>()
    data object Loading : ListUiState<Nothing>()
    data class Paging<T>(val items: List<T>) : ListUiState<T>()

    companion object {
        fun <T> success(list: List<T>) = Success(list)
        fun error(t: Throwable) = Error(t)
        fun <T> loading(): ListUiState<T> = Loading
        fun <T> paging(list: List<T>) = Paging(list)
    }

    /**
     * Error and Loading yield an empty list instead of failing, so callers can read items in any
     * state.
     */
    fun get(): List<T> {
        return when (this) {
            is Success -> this.items
            is Paging -> this.items
            else -> emptyList()
        }
    }

    fun canPaging(): Boolean {
        val result = this is Success
        Log.i("ListUiState", "can paging -> $result")
        return result
    }
}
