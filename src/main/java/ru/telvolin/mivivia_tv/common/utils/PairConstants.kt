/*
 * Key and bundle names for passing the allowed pair device result.
 */
package ru.telvolin.mivivia_tv.common.utils

object PairConstants {

    const val ALLOWED_PAIR_DEVICE_KEY = "allowed_pair_device_key"
    const val ALLOWED_PAIR_DEVICE_BUNDLE = "allowed_pair_device_bundle"
}
