/*
 * Sorting result and bundle keys, plus the two sort values, price and ping.
 */
package ru.telvolin.mivivia_tv.common.utils

object SortingConstants {
    const val SORTING_RESULT_KEY = "sorting_result_key"
    const val SORTING_RESULT_BUNDLE = "sorting_result_bundle"
    const val SORT_BY_PRICE = "sort_by_price"
    const val SORT_BY_PING = "sort_by_ping"

    /**
     * Source-only marker for types, local variables and parameters.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER)
    annotation class SortingValues
}
