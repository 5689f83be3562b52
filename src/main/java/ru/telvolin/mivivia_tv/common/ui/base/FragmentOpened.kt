package ru.telvolin.mivivia_tv.common.ui.base

import androidx.fragment.app.Fragment

/**
 * Событие открытия фрагмента, отправляется через EventBus в onResume
 */
data class FragmentOpened(val fragment: Fragment)
