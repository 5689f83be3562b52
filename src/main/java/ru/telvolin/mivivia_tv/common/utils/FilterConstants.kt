/*
 * Key names for a filter result and the bundle that carries it.
 */
package ru.telvolin.mivivia_tv.common.utils

object FilterConstants {
    const val FILTER_RESULT_KEY = "filter_result_key"
    const val FILTER_BUNDLE_KEY = "filter_bundle_key"
}
