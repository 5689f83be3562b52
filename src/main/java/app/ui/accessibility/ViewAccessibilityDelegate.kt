/*
 * Supplies accessibility behaviour for two uses, chosen by kind. For kind 0 each overridden
 * callback looks up the host view in a WeakHashMap of per-item delegates and forwards to that
 * delegate, falling back to the default behaviour when there is no entry; node info and actions
 * also consult the RecyclerView's LayoutManager. For other kinds it fills node info for a single
 * Button, IconButton or WheelView, with payload carrying the label source and holder carrying the
 * widget. Kinds other than 0 change only onInitializeAccessibilityNodeInfo, and every other
 * callback uses the default behaviour for them.
 */
package app.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import java.util.WeakHashMap
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.wheel.view.WheelView
import ru.telvolin.mivivia.R

/**
 * Erişilebilirlik delegesi.
 *
 * [kind] 0 ise RecyclerView öğelerinin orijinal delegelerini bir WeakHashMap üzerinden
 * yönlendirir; 1 bir [Button], 2 bir [IconButton], diğer değerler bir [WheelView]
 * için düğüm bilgisini doldurur.
 */
class ViewAccessibilityDelegate private constructor(
    val kind: Int,
    val payload: Any?,
    val holder: Any?,
) : AccessibilityDelegateCompat() {

    // RecyclerView öğeleri için: öğe başına orijinal delegeler WeakHashMap'te tutulur.
    constructor(recyclerViewDelegate: RecyclerViewAccessibilityDelegate) : this(
        0,
        recyclerViewDelegate,
        WeakHashMap<View, AccessibilityDelegateCompat>(),
    )

    // Widget'a özel delegeler: kind 1 Button, 2 IconButton, diğerleri WheelView.
    constructor(payload: Any?, layout: FrameLayout, kind: Int) : this(
        kind,
        payload,
        layout,
    )

    /**
     * Every kind-0 forwarder follows this pattern: the delegate stored for host handles the call,
     * and when host has no entry the ?. call yields null, so the elvis falls back to super.
     */
    override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.dispatchPopulateAccessibilityEvent(host, event)
            ?: super.dispatchPopulateAccessibilityEvent(host, event)
        else -> super.dispatchPopulateAccessibilityEvent(host, event)
    }

    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat? = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.getAccessibilityNodeProvider(host)
            ?: super.getAccessibilityNodeProvider(host)
        else -> super.getAccessibilityNodeProvider(host)
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.onInitializeAccessibilityEvent(host, event)
            ?: super.onInitializeAccessibilityEvent(host, event)
        else -> super.onInitializeAccessibilityEvent(host, event)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        when (kind) {
            0 -> {
                // Bekleyen adapter güncellemesi yoksa önce LayoutManager öğe bilgisini doldurur,
                // ardından öğenin orijinal delegesi (yoksa varsayılan davranış) çalışır.
                val recyclerView = (payload as RecyclerViewAccessibilityDelegate).mRecyclerView
                // With pending adapter updates or no LayoutManager, only the default info is
                // filled. Otherwise the LayoutManager adds item info first, and the per-item
                // delegate, or super, completes it.
                if (!recyclerView.hasPendingAdapterUpdates() && recyclerView.layoutManager != null) {
                    recyclerView.layoutManager!!.onInitializeAccessibilityNodeInfoForItem(host, info)
                    (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.onInitializeAccessibilityNodeInfo(host, info)
                        ?: super.onInitializeAccessibilityNodeInfo(host, info)
                } else {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                }
            }
            1 -> {
                val btn = holder as Button
                val node = info.unwrap()
                // super runs first, so the label, class name and state set below replace whatever
                // the default filled in.
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Butonun erişilebilir adını (ekran okuyucu anonsunu) belirler:
                // boş olmayan açıklama, yoksa boş olmayan buton metni, yoksa "".
                val raw = (payload as String?)
                // For example, a payload of " " with button text "Save" yields "Save", while a
                // null payload with blank text yields an empty label.
                val label = raw
                    ?.takeIf { it.isNotBlank() }
                    ?: btn.text?.takeIf { it.isNotBlank() }
                    ?: ""
                with(info) {
                    contentDescription = label
                    // Reporting the Button class name gives the node the standard button role,
                    // whatever the view's real class is.
                    className = "android.widget.Button"
                    isEnabled = btn.enabled
                    // node is the framework node from unwrap(); a polite live region has changes
                    // announced without interrupting current speech.
                    node.liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    // While loading, the state text is the loading string; otherwise it is set to
                    // empty.
                    stateDescription = if (btn.isLoading) btn.context.getString(R.string.button_status_loading) else ""
                }
            }
            2 -> {
                val icon = payload as IconButton
                val btn = holder as IconButton
                val node = info.unwrap()
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Inside this block, unprefixed properties go to the unwrapped framework node and
                // info-prefixed ones go to the compat wrapper around that same node.
                with(node) {
                    isImportantForAccessibility = true
                    info.isScreenReaderFocusable = true
                    isClickable = true
                    // The label is read from payload, while the fallback label and enabled state
                    // come from holder.
                    val label = icon.label
                    // Etiket boşsa butonun varsayılan etiketi kullanılır.
                    info.contentDescription = if (label.isBlank()) btn.defaultLabel else label
                    info.className = "android.widget.Button"
                    liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    info.isEnabled = btn.isEnabled
                }
            }
            else -> {
                val label = payload as CharSequence
                val wheel = holder as WheelView
                val node = info.unwrap()
                super.onInitializeAccessibilityNodeInfo(host, info)
                with(node) {
                    // trim drops the gap when the label is empty: an empty label with selected
                    // item 5 gives "5", and "Volume" gives "Volume 5".
                    info.contentDescription = "$label ${wheel.selectedItem}".trim()
                    liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                    // The role description is stored in the node extras under the key
                    // AccessibilityNodeInfoCompat uses for role descriptions.
                    extras.putCharSequence(EXTRA_ROLE_DESCRIPTION_KEY, wheel.context.getString(R.string.wheel_role_description))
                }
            }
        }
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.onPopulateAccessibilityEvent(host, event)
            ?: super.onPopulateAccessibilityEvent(host, event)
        else -> super.onPopulateAccessibilityEvent(host, event)
    }

    /**
     * The lookup uses the parent host, not the child, so the delegate stored for the ViewGroup
     * decides about the child's event.
     */
    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.onRequestSendAccessibilityEvent(host, child, event)
            ?: super.onRequestSendAccessibilityEvent(host, child, event)
        else -> super.onRequestSendAccessibilityEvent(host, child, event)
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?) = when (kind) {
        0 -> {
            // Öğenin delegesi eylemi işlemezse LayoutManager'a bırakılır.
            val recyclerView = (payload as RecyclerViewAccessibilityDelegate).mRecyclerView
            // Branch order matters. With pending updates or no LayoutManager, only super is
            // consulted. Otherwise the per-item delegate (or super) is tried first, and a true
            // result ends the call; only a false result passes the action to the LayoutManager.
            when {
                recyclerView.hasPendingAdapterUpdates() || recyclerView.layoutManager == null -> super.performAccessibilityAction(host, action, args)
                (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.performAccessibilityAction(host, action, args)
                    ?: super.performAccessibilityAction(host, action, args) -> true
                else -> recyclerView.layoutManager!!.performAccessibilityActionForItem(host, action, args)
            }
        }
        else -> super.performAccessibilityAction(host, action, args)
    }

    override fun sendAccessibilityEvent(host: View, eventType: Int) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.sendAccessibilityEvent(host, eventType)
            ?: super.sendAccessibilityEvent(host, eventType)
        else -> super.sendAccessibilityEvent(host, eventType)
    }

    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) = when (kind) {
        0 -> (holder as WeakHashMap<View?, AccessibilityDelegateCompat>)[host]?.sendAccessibilityEventUnchecked(host, event)
            ?: super.sendAccessibilityEventUnchecked(host, event)
        else -> super.sendAccessibilityEventUnchecked(host, event)
    }

    private companion object {
        const val EXTRA_ROLE_DESCRIPTION_KEY = "AccessibilityNodeInfo.roleDescription"
    }
}
