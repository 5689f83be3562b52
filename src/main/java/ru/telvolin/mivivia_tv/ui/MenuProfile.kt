/*
 * Pairs the avatar image view with the nickname text view.
 */
package ru.telvolin.mivivia_tv.ui

import android.widget.ImageView
import android.widget.TextView

data class MenuProfile(val avatar: ImageView, val nickName: TextView)
