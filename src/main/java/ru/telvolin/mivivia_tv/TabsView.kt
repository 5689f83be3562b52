/*
 * Two-button tab bar that chooses between the automatic server (position 0) and all servers
 * (position 1). Button clicks and selectItem both go through setSelected, which flips the buttons'
 * selected and enabled states, stores the position and reports it to actionListener. Then position
 * 1 calls listener.onAllServersSelected, and position 0 dispatches GetServersAction on the
 * listener's fragment. For that second path the fragment must be a PhoneComputersFragment.
 */
package ru.telvolin.mivivia_tv

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import computers.ui.ActionTypes
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import tabs.DecorViewWrapper
import app.mapping.ViewUtils

class TabsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * While null, clicks still change the selection and reach actionListener, but nothing else
     * happens.
     */
    var listener: DecorViewWrapper? = null

    val autoServerButton: Button
    val allServersButton: Button
    /**
     * Starts at 0, but neither button is marked selected until setSelected first runs.
     */
    var selectedItemPosition = 0

    /** Told the position of each tab selected (the phone computers page reloads its list). */
    var actionListener: ((Int) -> Unit)? = null

    /** The signed-in user's tariff price in roubles, null while none is known. */
    var tariffPrice: Int? = null

    init {
        inflate(context, R.layout.fragment_tabs_view, this)

        allServersButton = findViewById(R.id.allServersButton)
        autoServerButton = findViewById(R.id.autoServerButton)

        ViewUtils.setOnClick(allServersButton) {
            setSelected(1)
            listener?.onAllServersSelected()
        }
        ViewUtils.setOnClick(autoServerButton) {
            setSelected(0)
            listener?.let { tabsListener ->
                val fragment = tabsListener.fragment as PhoneComputersFragment
                fragment.navigationViewModel.dispatch(ActionTypes.GetServersAction)
            }
        }
    }

    /**
     * The chosen button becomes selected and disabled, and the other becomes unselected and
     * enabled. Any position other than 0 or 1 leaves both buttons as they are, but it is still
     * stored and reported.
     */
    private fun setSelected(position: Int) {
        when (position) {
            0 -> {
                autoServerButton.isSelected = true
                autoServerButton.isEnabled   = false
                allServersButton.isSelected  = false
                allServersButton.isEnabled   = true
            }
            1 -> {
                allServersButton.isSelected  = true
                allServersButton.isEnabled   = false
                autoServerButton.isSelected  = false
                autoServerButton.isEnabled   = true
            }
        }
        selectedItemPosition = position
        actionListener?.invoke(position)
    }

    /**
     * Does programmatically what a tab click does. Because setSelected runs first, an unknown
     * position such as 2 is stored and sent to actionListener before the exception below is
     * thrown.
     */
    fun selectItem(position: Int) {
        setSelected(position)
        when (position) {
            1 -> {
                listener?.onAllServersSelected()
            }
            0 -> {
                listener?.let { tabsListener ->
                    val fragment = tabsListener.fragment as PhoneComputersFragment
                    fragment.navigationViewModel.dispatch(ActionTypes.GetServersAction)
                }
            }
            else -> {
                throw IllegalStateException("Элемента с индексо $position не существует")
            }
        }
    }
}
