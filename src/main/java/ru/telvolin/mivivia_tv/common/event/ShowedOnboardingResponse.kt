/*
 * Wraps a single Boolean, with data-class equality and copy over it.
 */
package ru.telvolin.mivivia_tv.common.event

data class ShowedOnboardingResponse(val showed: Boolean)
