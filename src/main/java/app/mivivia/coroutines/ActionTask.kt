/*
 * ActionTask is a Runnable whose run() picks one action by the integer clazz and casts instance to
 * the type that action needs, so each object carries one selector and one target. The actions
 * cover lifecycle dispatch, view and visibility toggles, gamepad scale mode and state delivery,
 * WebRTC signalling steps, side-sheet settling, emoji font loading and publishing a key snapshot
 * to a metadata store. The creator must pair clazz with a matching instance: a mismatch throws
 * ClassCastException only when run() executes, not at construction. Selectors 14 and 23 go to the
 * private helpers loadFont and publishSnapshot, and every value outside 0 to 28 falls to the
 * gamepad branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mivivia.coroutines

import activity.ActivityHost
import activity.ReportFullyDrawnExecutor
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import androidx.fragment.app.setFragmentResultListener
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.PaymentErrorBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.KeysSnapshot
import textfield.ClearTextIcon
import app.fragment.FadeTarget
import app.fragment.MenuViews
import app.gamepad2.GamepadButtonTouchListener
import app.gamepad3.FragmentExtensionsKt
import app.gamepad3.PromoCodesTask
import app.mapping.ViewUtils
import app.nav.NavCallback
import app.session.GameView as OverlayView
import ru.telvolin.design.modalpage.databinding.FragmentMtsModalPageBinding as ModalPageBinding
import app.webrtc.DataChannelObserver
import app.webrtc.DelayedTask
import app.webrtc.MessageSender
import app.webrtc.PeerConnectionObserver
import app.webrtc.SessionDescriptionObserver
import app.webrtc.StatsCallback
import app.webrtc.WebRtcStompClient
import ru.telvolin.remoteplay.authentification.MtsAuthFragment
import com.appsflyer.AFLogger
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetSettling
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.RadialViewGroup
import androidx.core.app.ActivityCompat
import emoji.FontMetadataLoader
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.emoji2.text.MetadataRepo
import events.EventSource
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import app.ui.listeners.CheckedChangeListener
import org.json.JSONObject
import org.webrtc.IceCandidate
import registry.EventRegistry
import ru.telvolin.analytics.sdk.StartupProvider
import ru.telvolin.design.cells.MTSCellSwitch
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment
import ru.telvolin.mivivia_tv.television.MousePointerFragment
import ru.telvolin.mivivia_tv.television.PromoCodesFragment
import ru.telvolin.remoteplay.input.GamepadInputManager
import ru.telvolin.remoteplay.input.StateConsumer
import sidesheet.StateSettlingTracker
import store.KeysMap
import store.MetadataStore
import tasks.BindingTask

/**
 * clazz selects the branch in run() and instance is the single target that branch casts; both are
 * plain JVM fields, and nothing here checks that they agree.
 */
class ActionTask(@JvmField val clazz: Int, @JvmField val instance: Any?) : Runnable {

	// Writes the marked keys snapshot to the metadata store
	@Suppress("UNCHECKED_CAST")
	private fun publishSnapshot() {
		val broadcastGroupConfig = instance as KeysSnapshot
		(broadcastGroupConfig.queuedSerializer as AtomicReference<Any?>).set(null)
		var snapshot: Map<String, String>? = null
		// Holding the snapshot's monitor makes the check of the mark, the copy and the reset of
		// the mark one step with respect to other code that locks the same object.
		synchronized(broadcastGroupConfig) {
			val currentConfigSnapshot = broadcastGroupConfig.keysReference as AtomicMarkableReference<Any?>
			// The mark flags pending changes; when it is unset, snapshot stays null and nothing is
			// written.
			if (currentConfigSnapshot.isMarked) {
				val config = currentConfigSnapshot.reference as KeysMap
				synchronized(config) {
					// The copy is taken under the map's own lock so a concurrent writer cannot
					// change it mid-copy, and the unmodifiable wrapper keeps the store from
					// altering it.
					snapshot = Collections.unmodifiableMap(HashMap(config.keys))
				}
				val currentConfigSnapshot2 = broadcastGroupConfig.keysReference as AtomicMarkableReference<Any?>
				// The same KeysMap is stored back with the mark set to false, so a later run
				// writes nothing until something marks it again.
				currentConfigSnapshot2.set(currentConfigSnapshot2.reference as KeysMap, false)
			}
		}
		// The store write happens after both locks are released, so it never runs while holding
		// either monitor.
		val keys = snapshot
		if (keys != null) {
			val converterSession = broadcastGroupConfig.userMetadata as MenuViews
			(converterSession.metadataStore as MetadataStore).writeKeyData(converterSession.sessionId as String, keys, broadcastGroupConfig.isInternal)
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (this.clazz) {
			0 -> (this.instance as StreamFragment).setFragmentResultListener("end_session_action", NavCallback(12))
			1 -> {
				val lifecycleOwner = this.instance as ProcessLifecycleOwner
				// Pause is dispatched before stop, matching the order in which observers expect
				// lifecycle events.
				lifecycleOwner.dispatchPauseIfNeeded()
				lifecycleOwner.dispatchStopIfNeeded()
			}
			2 -> {
				val touchListener = this.instance as GamepadButtonTouchListener
				touchListener.isScaleMode = true
				// The pending scale task is cleared once it has fired; the view must be non-null
				// here, or the !! throws.
				touchListener.pendingScaleTask = null
				val modeChangeHandler = touchListener.modeChangeHandler
				val view = touchListener.v!!
				modeChangeHandler.invoke(view, true)
				Log.d("GamepadButtonTouch", "🔍 Включён режим масштабирования")
			}
			3 -> {
				val virtualGamepadFragment = this.instance as VirtualGamepadFragment
				val binding = virtualGamepadFragment.binding!!
				val buttonLayout = binding.third as FrameLayout
				FragmentExtensionsKt.hideFrame(buttonLayout)
			}
			4 -> (this.instance as FragmentActivity).invalidateOptionsMenu()
			5 -> {
				val executor = this.instance as ReportFullyDrawnExecutor
				// The stored runnable runs at most once: it is cleared after running, so a second
				// execution does nothing, though if run() throws the field stays set.
				val runnable = executor.runnable
				if (runnable != null) {
					runnable.run()
					executor.runnable = null
				}
			}
			6 -> ActivityHost.dispatch(this.instance as ActivityHost)
			7 -> StartupProvider.startWorker(this.instance as StartupProvider)
			8 -> {
				val mouseFragment = this.instance as MousePointerFragment
				val view2 = mouseFragment.gamepadButtonsMap!!
				val view3 = mouseFragment.gamepadButtonsMap!!
				// Toggles the map: VISIBLE becomes GONE, while GONE or INVISIBLE both become
				// VISIBLE.
				view2.visibility = if (view3.visibility == View.VISIBLE) View.GONE else View.VISIBLE
			}
			9 -> {
				val promoCodesFragment = this.instance as PromoCodesFragment
				// A search starts only when results are not loaded yet and the field holds text;
				// an empty field does nothing.
				if (!promoCodesFragment.loaded) {
					val inputField = promoCodesFragment.binding.search2 as EditText
					val text: CharSequence = inputField.text
					if (text.length != 0) {
						// Launched in the view lifecycle scope, so the coroutine is cancelled when
						// the fragment's view is destroyed.
						promoCodesFragment.viewLifecycleOwner.lifecycleScope.launch {
							PromoCodesTask(promoCodesFragment, 0).run()
						}
					}
				}
			}
			// The SDK runs the function for each registered log client in a private member.
			10 -> AFLogger::class.java.getDeclaredMethod("AFInAppEventType", Function1::class.java)
				.apply { isAccessible = true }.invoke(null, this.instance as (String) -> Unit)
			11 -> (this.instance as RadialViewGroup).updateLayoutParams()
			12 -> {
				val activity = this.instance as Activity
				// A finishing activity is left alone rather than relaunched.
				if (activity.isFinishing) {
					return
				}
				// Relaunches the activity: Activity.recreate() from API 28 on, before that
				// AndroidX's reflected relaunch through the activity thread, falling back to a
				// plain recreate.
				ActivityCompat.recreate(activity)
			}
			13 -> {
				val modalPage = this.instance as ModalPageBinding
				modalPage.container.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
			}
			14 -> loadFont(this.instance as FontMetadataLoader)
			15 -> (this.instance as OverlayView).invalidate()
			16 -> {
				val binding = this.instance as PaymentErrorBinding
				val eventHandler = binding.eventSource as EventSource
				(eventHandler as EventRegistry).register(BindingTask(12, binding))
			}
			17 -> (this.instance as MtsAuthFragment).handlePhoneSendButtonClick()
			18 -> {
				val maskOffsetSnapshot = this.instance as StateSettlingTracker
				// The posted flag is cleared first so the tracker can post this task again from
				// the branch below.
				maskOffsetSnapshot.isContinueSettlingRunnablePosted = false
				val sheet = maskOffsetSnapshot.behavior as SideSheetBehavior<*>
				val viewDragHelper = SideSheetSettling.viewDragHelper(sheet)
				// While the drag helper reports more movement, settling continues toward the same
				// target state.
				if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
					maskOffsetSnapshot.continueSettlingToState(maskOffsetSnapshot.targetState)
				} else if (sheet.state == 2) {
					// Still settling without an active drag helper
					SideSheetSettling.setStateInternal(sheet, maskOffsetSnapshot.targetState)
				}
			}
			19 -> {
				val cellSwitch = this.instance as MTSCellSwitch
				cellSwitch.switchView.setOnCheckedChangeListener(CheckedChangeListener(3, cellSwitch))
			}
			20 -> (this.instance as ClearTextIcon).animateIcon(true)
			21 -> {
				val targetView = this.instance as FadeTarget
				// Both the end icon state and the dirty flag mirror whether the dropdown popup is
				// showing at this moment.
				val isPopupAttachedToDropDown = targetView.autoCompleteTextView.isPopupShowing
				targetView.setEndIconChecked(isPopupAttachedToDropDown)
				targetView.dropdownPopupDirty = isPopupAttachedToDropDown
			}
			// Throws if the layout has no edit text attached.
			22 -> (this.instance as TextInputLayout).editText!!.requestLayout()
			23 -> publishSnapshot()
			24 -> {
				val owner = (this.instance as DelayedTask).owner
				val pc = owner.peerConnection
				// Stats are requested only while a connection exists and the owner is not closed;
				// otherwise the tick is dropped.
				if (pc != null && !owner.isClosed) {
					pc.getStats(StatsCallback(owner))
				}
			}
			25 -> if ((this.instance as PeerConnectionObserver).owner.streamComponent.signalingServerClient == null) {
				// Only logs; nothing else happens when the signalling client is missing.
				Log.e("k", "signalingServerClient is null")
			}
			26 -> if (!(this.instance as DataChannelObserver).owner.session.isIdentified) {
				// Sends {"id":"stream_client","type":"mobile"} once per session; the flag is set
				// after the send, so if send throws it stays false and a later run retries.
				val config = JSONObject()
				ViewUtils.put(config, "id", "stream_client")
				ViewUtils.put(config, "type", "mobile")
				MessageSender.send(config)
				(this.instance as DataChannelObserver).owner.session.isIdentified = true
			}
			27 -> {
				val owner = (this.instance as SessionDescriptionObserver).owner
				val pc = owner.peerConnection
				val streamComponent = owner.streamComponent
				// For the initiator, no remote description means the local SDP was just set and is
				// sent, while a present one means the remote SDP arrived and queued messages are
				// flushed. For the other side, a local description means the local SDP was just
				// set, so it is sent and pending messages flushed; otherwise only the remote SDP
				// is set and the code just logs.
				if (pc != null && !owner.isClosed) {
					if (owner.isInitiator) {
						if (pc.remoteDescription == null) {
							Log.d("PCRTCClient", "Local SDP set succesfully")
							streamComponent.sendSessionDescription(owner.localSdp)
						} else {
							Log.d("PCRTCClient", "Remote SDP set succesfully")
							MessageSender.flushPending(owner)
						}
					} else if (pc.localDescription != null) {
						Log.d("PCRTCClient", "Local SDP set succesfully")
						streamComponent.sendSessionDescription(owner.localSdp)
						MessageSender.flushPending(owner)
					} else {
						Log.d("PCRTCClient", "Remote SDP set succesfully")
					}
				}
			}
			28 -> {
				val clientReadinessCheck = this.instance as WebRtcStompClient
				// A disposed client reports no error, so a late timeout after dispose stays
				// silent.
				if (!clientReadinessCheck.disposed) {
					clientReadinessCheck.listener.onError("Компьютер выключен или недоступен")
				}
			}
			else -> {
				val gamepadManager = this.instance as GamepadInputManager
				// Any selector not listed above ends here, so instance must then be a
				// GamepadInputManager.
				val gamepad = gamepadManager.activeConsumer()
				// The pending states go out only once the consumer is no longer blocked.
				if (gamepad != null && !gamepad.isBlocked()) {
					gamepadManager.pendingStates.forEach(StateConsumer(0, gamepad))
				}
			}
		}
	}

	/**
	 * The candidates array is ignored; this constructor always builds selector 25 for the
	 * observer.
	 */
	constructor(observer: PeerConnectionObserver, candidates: Array<IceCandidate>) : this(25, observer)

	private fun loadFont(loader: FontMetadataLoader) {
		// Without a callback there is nobody to notify, so loading is skipped entirely.
		synchronized(loader.lock) {
			if (loader.callback == null) {
				return
			}
		}
		try {
			val fontInfo = loader.retrieveFontInfo()
			val resultCode = fontInfo.resultCode
			if (resultCode == 2) {
				synchronized(loader.lock) {}
			}
			// Any nonzero result code is turned into an exception, which the catch below reports
			// through onFailed.
			if (resultCode != 0) {
				throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
			}
			val metadataRepo = try {
				// The trace sections nest and close in reverse order: the end at 283 closes the
				// TypefaceCompat section, the end at 293 closes the MetadataRepo section and the
				// end at 296 closes this outer one.
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
				val context = loader.context
				TraceCompat.beginSection("TypefaceCompat.createFromFontInfo")
				val typeface: Typeface? = try {
					TypefaceCompat.createFromFontInfo(context, null, arrayOf(fontInfo), Typeface.NORMAL)
				} finally {
					Trace.endSection()
				}
				// Maps the font file into memory; if either the mapping or the typeface is null,
				// loading fails with an exception.
				val mappedByteBuffer = TypefaceCompatUtil.mmap(loader.context, null, fontInfo.uri)
				if (mappedByteBuffer == null || typeface == null) {
					throw RuntimeException("Unable to open file.")
				}
				try {
					Trace.beginSection("EmojiCompat.MetadataRepo.create")
					MetadataRepo.create(typeface, mappedByteBuffer)
				} finally {
					Trace.endSection()
				}
			} finally {
				Trace.endSection()
			}
			// The callback is read again under the lock because it may have been cleared while
			// loading; if it is null, nothing is notified.
			synchronized(loader.lock) {
				loader.callback?.onLoaded(metadataRepo)
			}
			// cleanUp runs on both the success and failure paths; an exception thrown from
			// onLoaded also lands in the catch and reaches onFailed.
			loader.cleanUp()
		} catch (throwable: Throwable) {
			synchronized(loader.lock) {
				loader.callback?.onFailed(throwable)
			}
			loader.cleanUp()
		}
	}
}
