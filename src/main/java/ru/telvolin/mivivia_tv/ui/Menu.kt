/*
 * Controls a leanback side menu: it keeps a list of menu item views with exactly one marked
 * active, widens or narrows the frame when the D-pad opens or closes it, and fills in the profile
 * and convergent-plan views. Calling init attaches the frame's focus listeners, and addItems
 * attaches a key listener to each item; both should run before the menu is used. The key listener
 * calls openMenu or closeMenu, which flip isActive and set which items can take focus. The frame's
 * focus callbacks read the active item to decide where focus goes and report changes through the
 * drawer listener.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.leanback.widget.BrowseFrameLayout
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.tools.dateTimeFormat
import ru.telvolin.remoteplay.authentification.api.ConvergentInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The context may be null, but setConvergentInfo and showActiveSession dereference it with !!, so
 * a menu built without one throws there.
 */
class Menu(private val context: Context?) {

    private var _menu: BrowseFrameLayout? = null
    private var _profile: MenuProfile? = null
    private var _convergent: MenuConvergentInfo? = null
    private var _items = listOf<MenuItem>()

    /**
     * The JvmName overrides rename the JVM accessors so they do not clash with the isActive()
     * function below.
     */
    @get:JvmName("getIsActive") @set:JvmName("setIsActive")
    var isActive = false

    /** Whether the menu is open (focused); TvActivity asks it as a call. */
    fun isActive(): Boolean = isActive
    private var isVisible = false

    fun init(menu: BrowseFrameLayout) {
        _menu = menu

        _menu?.setOnChildFocusListener(onChildFocusListener)
        _menu?.onFocusSearchListener = searchFocusedChangeListener
    }

    /**
     * Only the frame's listeners are detached. The items and their key listeners stay, and the
     * show, hide, open and close calls no longer touch any frame.
     */
    fun dispose() {
        _menu?.setOnChildFocusListener(null)
        _menu?.onFocusSearchListener = null
        _menu = null
    }

    fun addProfile(profile: MenuProfile) {
        _profile = profile
    }

    fun addConvergent(convergent: MenuConvergentInfo) {
        _convergent = convergent
    }

    /**
     * If several items arrive active, only the first one in the list wins. Its setActiveItem
     * clears the flags of the later ones before the loop reaches them. For example, [A active, B
     * active] ends with only A active.
     */
    fun addItems(items: List<MenuItem>) {
        _items = items

        items.forEach { menuItem ->
            if (menuItem.active) {
                setNotFocusableWithoutItem(menuItem)
                setActiveItem(menuItem.name)
                menuItem.view.requestFocus()
            }
            menuItem.view.setOnKeyListener(keyListener)
        }
    }

    /**
     * Returns null until init has supplied a frame.
     */
    fun isVisible() = _menu?.let { it.visibility == View.VISIBLE }

    private fun getActiveItem() = _items.find { it.active }

    /**
     * Matches by the position field, not by list index. The inner return exits the whole function,
     * so it yields null when no item is active or when no item has the next position.
     */
    private fun getNextItem(): MenuItem? =
        _items.find { it.position == (getActiveItem() ?: return null).position + 1 }

    private fun getPreviewItem(): MenuItem? =
        _items.find { it.position == (getActiveItem() ?: return null).position - 1 }

    /**
     * Clears every active flag, then marks every item with the given name. A name that matches
     * nothing leaves no item active.
     */
    private fun setActiveItem(name: String) =
        _items.forEach {

            if (it.active) {
                it.active = false
                it.view.isActivated = false
            }
            if (it.name == name) {
                it.active = true
                it.view.isActivated = true
            }
        }

    fun focusActiveItem() {
        getActiveItem()?.view?.requestFocus()
    }


    /**
     * Acts only while the menu is collapsed. It also makes the frame visible.
     */
    fun changeActiveItem(name: String) {
        if (!isActive) {
            setActiveItem(name)
            getActiveItem()?.also { setNotFocusableWithoutItem(it) }
            showMenu()
        }
    }

    /**
     * A null nickname shows as empty text. Without a profile this does nothing.
     */
    fun setNickName(nickName: String?) {
        _profile?.nickName?.text = if (nickName != null) "$nickName" else ""
    }

    /**
     * Coil loads the image asynchronously into the avatar view at 48x48, showing the account
     * drawable while loading and on error.
     */
    fun setAvatar(avatar: String?) {
        _profile?.avatar?.also {
            Coil.imageLoader(it.context).enqueue(
                ImageRequest.Builder(it.context)
                    .data(avatar)
                    .target(it)
                    .size(48, 48)
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .transformations(RoundedCornersTransformation(100f))
                    .build()
            )
        }
    }

    /**
     * Throws unless addConvergent has been called and a context was given. A null tariff hides its
     * field instead of setting text.
     */
    fun setConvergentInfo(data: ConvergentInfo) {
        if (data.tariff != null) _convergent!!.tariff.text = data.tariff
        else _convergent!!.tariff.visibility = View.GONE

        _convergent!!.discount.text =
            context!!.resources.getString(R.string.code_discount, data.discount.toString())
        _convergent!!.will_finished.text =
            context.resources.getString(
                R.string.until_date_time,
                dateTimeFormat(data.will_finished, "dd.MM.yyyy")
            )
    }

    /**
     * Only the item named "sessions" gets the new leading drawable. If there is no such item,
     * nothing changes.
     */
    fun showActiveSession(hasActiveSession: Boolean) {
        val drawable =
            AppCompatResources.getDrawable(
                context!!, if (hasActiveSession)
                    R.drawable.selector_menu_book_accent
                else
                    R.drawable.selector_menu_book
            )!!

        _items.find { it.name == "sessions" }?.view?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    }

    /**
     * Collapses the frame to 160 px with no background. Only the active item stays focusable, so
     * the D-pad cannot step onto the other items while the menu is closed.
     */
    fun closeMenu() {
        isActive = false
        _menu?.also {
            it.requestLayout()
            it.layoutParams.width = 160
            it.background = null
        }
        getActiveItem()?.also { setNotFocusableWithoutItem(it) }
        _profile?.nickName?.visibility = View.INVISIBLE
        _convergent?.convergent?.visibility = View.GONE
    }

    /**
     * Compares view ids, so any items that share the active view's id also stay focusable.
     */
    private fun setNotFocusableWithoutItem(item: MenuItem) {
        _items.forEach { menuItem ->
            menuItem.view.isFocusable = menuItem.view.id == item.view.id
        }
    }

    private fun setNotFocusable() {
        _items.forEach { menuItem ->
            menuItem.view.isFocusable = false
        }
    }

    private fun setFocusable() {
        _items.forEach { menuItem ->
            menuItem.view.isFocusable = true
        }
    }

    /**
     * Items become focusable only when a frame is set, although isActive is set to true
     * regardless.
     */
    fun openMenu() {

        val feedInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        isActive = true
        _menu?.also {
            it.startAnimation(feedInAnimation)
            it.layoutParams.width = 420
            it.setBackgroundResource(R.color.sidebar)
            setFocusable()
        }
        _profile?.nickName?.visibility = View.VISIBLE
        _convergent?.convergent?.visibility = View.VISIBLE
    }

    fun showMenu() {
        _menu?.takeIf { it.visibility != View.VISIBLE }?.also { it.visibility = View.VISIBLE }
    }

    fun hideMenu() {
        _menu?.takeIf { it.visibility == View.VISIBLE }?.also { it.visibility = View.GONE }
    }

    private val onChildFocusListener = object : BrowseFrameLayout.OnChildFocusListener {
        override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
            Log.i("Menu", "direction=$direction, rect=$previouslyFocusedRect")
            // Always claims the focus request, so the frame never falls back to default descendant
            // focus: the active item takes it (the window's focus comes back here when the
            // remote's first key leaves touch mode, or the focused screen has gone).
            focusActiveItem()
            return true
        }

        // Maps the focused view to a menu item by id. Focus landing outside the items falls back
        // to the first item, which throws on an empty list. The listener fires only when the
        // active item actually changes.
        override fun onRequestChildFocus(child: View?, focused: View?) {

            val childId = child?.id
            val focusedId = focused?.id

            Log.i("Menu", "child: $childId, focused:  $focusedId")

            var focusedMenuItem: MenuItem? =
                _items.firstOrNull { focused != null && it.view.id == focused.id }

            if (focusedMenuItem == null) focusedMenuItem = _items.first()

            if (!focusedMenuItem!!.active) {
                setActiveItem(focusedMenuItem!!.name)
                menuItemFocusedChangeListener?.change(focusedMenuItem!!)
            }

        }
    }

    // Focus wraps around between the first and the last item
    private val searchFocusedChangeListener =
        BrowseFrameLayout.OnFocusSearchListener { focused: View?, direction: Int ->

            Log.i("Menu", "direction: $direction")

            var view: View? = null

            // The search starts from the active item, not from the focused view. With five items
            // at positions 0 to 4 and the active item at 4, pressing DOWN returns the first item.
            // Any other direction returns null, which leaves the search to the frame's default
            // handling.
            when (direction) {
                View.FOCUS_DOWN -> {
                    if (getActiveItem()?.position == _items.size - 1) view = _items.first().view
                    else {
                        view = getNextItem()?.view
                    }
                }
                View.FOCUS_UP -> {
                    if (getActiveItem()?.position == 0) view = _items.last().view
                    else {
                        view = getPreviewItem()?.view
                    }
                }
                else -> {
                    view = null
                }
            }

            view
        }

    /**
     * Holds one listener, and each call to the setter replaces it.
     */
    private var menuItemFocusedChangeListener: DrawerMenuItemFocusedChangeListener? = null

    fun setDrawerMenuItemFocusChangeListener(drawerMenuItemFocusedChangeListener: DrawerMenuItemFocusedChangeListener) {
        this.menuItemFocusedChangeListener = drawerMenuItemFocusedChangeListener
    }

    interface DrawerMenuItemFocusedChangeListener {
        fun change(menuItem: MenuItem)
    }

    private val menuInProcess = AtomicBoolean(false)

    /**
     * Does not check the event action, so the handler runs for both key down and key up. The
     * isActive guards make the second run do nothing. Returning false lets the key go on to normal
     * focus handling.
     */
    private val keyListener = View.OnKeyListener { focused, keyCode, event ->

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!isActive) {
                    openMenu()
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isActive) {
                    closeMenu()
                }
            }
        }


        false
    }

    /**
     * Makes the item named "games" the only focusable and active item and focuses it. Without such
     * an item this does nothing.
     */
    fun reset() = _items.forEach { menuItem ->
        if (menuItem.name == "games") {
            setNotFocusableWithoutItem(menuItem)
            setActiveItem(menuItem.name)
            menuItem.view.requestFocus()
        }
    }

    companion object {

        private var instance: Menu? = null

        /**
         * The context counts only on the first call that creates the instance. Later calls return
         * the same menu and ignore their argument.
         */
        fun getInstance(context: Context? = null) =
            instance ?: synchronized(this) {
                instance ?: Menu(context).also { instance = it }
            }
    }
}
