package ru.telvolin.design

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.Px

/**
 * Скрыть или показать [TextView] в зависимости от заполненности [text]
 * @param text текст
 */
internal fun TextView.showIfNotBlank(text: String?) {
    this.text = text
    // Null, empty or whitespace-only text hides the view with GONE, so it takes no layout space.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Applies a text appearance style to this [TextView]. */
internal fun TextView.setTextStyle(@androidx.annotation.StyleRes style: Int) {
    setTextAppearance(style)
}

/**
 * Получить числовое значение из [Resources]
 * @param res ID ресурса
 * @return числовое значение
 */
internal fun Context.getDimenValue(@DimenRes res: Int): Int {
    return resources.getDimensionPixelSize(res)
}

/**
 * Установить margin у [View]
 * @param marginLeft [marginLeft][ViewGroup.MarginLayoutParams.leftMargin]
 * @param marginTop [marginTop][ViewGroup.MarginLayoutParams.topMargin]
 * @param marginRight [marginRight][ViewGroup.MarginLayoutParams.rightMargin]
 * @param marginBottom [marginBottom][ViewGroup.MarginLayoutParams.bottomMargin]
 */
internal fun View.setMargins(
    @Px marginLeft: Int,
    @Px marginTop: Int,
    @Px marginRight: Int,
    @Px marginBottom: Int
) {
    // Throws ClassCastException if the parent's layout params do not support margins, or if the
    // view has no layout params yet.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom)
    // Reassigning the layout params requests a new layout so the new margins take effect.
    setLayoutParams(layoutParams)
}
