package ru.telvolin.mivivia_tv.television

import androidx.fragment.app.Fragment

import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref

/**
 * Only for TV builds. The host context is cast to TvActivity, so any other build throws
 * IllegalStateException instead of failing the cast.
 */
fun Fragment.menuIsOpen() = if (isTelevisionPref(this)) {
    (context as TvActivity).menuIsOpen()
} else throw IllegalStateException("Call this func from tv application")
