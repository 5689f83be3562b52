/*
 * Default avatar colour, held as a colour resource id, not a resolved colour.
 */
package ru.telvolin.design

import ru.telvolin.design.avatar.R

internal val AVATAR_DEFAULT_COLOR = R.color.icon_tertiary
