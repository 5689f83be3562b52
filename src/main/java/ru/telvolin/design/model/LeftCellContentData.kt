/*
 * Describes the left side of a cell: a CellLeftContentType, EMPTY by default, plus optional avatar
 * text, gender, size, background and placeholder and left icon settings.
 */
package ru.telvolin.design.model

import android.graphics.drawable.Drawable
import ru.telvolin.design.enum_.CellLeftContentType
import ru.telvolin.design.enums.AvatarGender
import ru.telvolin.design.enums.AvatarSize

data class LeftCellContentData(
    val leftContentType: CellLeftContentType = CellLeftContentType.EMPTY,
    val avatarText: String? = null,
    val avatarGender: AvatarGender? = null,
    val avatarSize: AvatarSize? = null,
    val avatarBackground: Int? = null,
    val avatarPlaceholder: Drawable? = null,
    val leftDrawable: Int? = null,
    val leftIconCustomBackground: Int? = null,
)
