/*
 * Forwards native-session queries to a delegate opener held in an AtomicReference, answering with
 * a shared empty session, or false, while no delegate is set. Opening a session does not happen
 * directly: it logs a message and posts a StaticTable holding the session id, timestamp and rules
 * to the event bus. The constructor also subscribes a Subscriber bound to this instance.
 */
package crashlytics.nativesession;

import android.util.Log;

import callbacks.Subscriber;

import devices.DeviceController;

import events.ActionTypes;

import java.util.concurrent.atomic.AtomicReference;

import tables.StaticTable;

public final class NativeSessionOpener {
	public final ActionTypes eventBus;

	public final AtomicReference delegate = new AtomicReference(null);

	public NativeSessionOpener(ActionTypes eventBus) {
		this.eventBus = eventBus;
		Subscriber subscriber = new Subscriber(14, this);
		eventBus.subscribe(subscriber);
	}

	public final NativeSession getSession(String sessionId) {
		NativeSessionOpener delegate = (NativeSessionOpener) this.delegate.get();
		if (delegate == null) {
			return emptySession;
		}
		return delegate.getSession(sessionId);
	}

	public static final NativeSession emptySession = new NativeSession();

	public final boolean isEnabled() {
		NativeSessionOpener delegate = (NativeSessionOpener) this.delegate.get();
		return delegate != null && delegate.isEnabled();
	}

	public final boolean isEnabledFor(String sessionId) {
		NativeSessionOpener delegate = (NativeSessionOpener) this.delegate.get();
		return delegate != null && delegate.isEnabledFor(sessionId);
	}

	public final void openNativeSession(String sessionId, long timestamp, DeviceController rules) {
		String message = android.support.v4.media.session.a_2.k("Deferring native open session: ", sessionId);
		// Level 2 is Log.VERBOSE, so the message is always built but written only when verbose
		// logging is enabled for this tag.
		if (Log.isLoggable("FirebaseCrashlytics", 2)) {
			Log.v("FirebaseCrashlytics", message, null);
		}
		StaticTable event = new StaticTable(sessionId, timestamp, rules);
		eventBus.subscribe(event);
	}
}
