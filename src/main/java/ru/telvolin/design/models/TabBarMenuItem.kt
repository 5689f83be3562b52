/*
 * An immutable value for one tab bar entry: group and item ids, order, title and optional icon.
 */
package ru.telvolin.design.models

import android.graphics.drawable.Drawable

data class TabBarMenuItem(
    val groupId: Int,
    val itemId: Int,
    val order: Int,
    val title: CharSequence,
    val icon: Drawable?
)
