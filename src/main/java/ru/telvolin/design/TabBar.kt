package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Нижняя панель вкладок дизайн-системы.
 *
 * Written from its callers (PhoneActivity through PhoneMainActivityBinding): the menu, the
 * selected item id and the item-selected listener come from the Material bottom navigation view.
 */
class TabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs)
