/*
 * Receives SDP create and set results for a MessageSender. Failures become reported errors. A
 * created description is rewritten to prefer VP8, and also ISAC when preferIsac is set. It is then
 * stored as the local description and passed, together with the original, to an executor task. A
 * set success queues ActionTask kind 27.
 */
package app.webrtc;

import app.mivivia.coroutines.ActionTask;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SessionDescriptionObserver implements SdpObserver {
    public final MessageSender owner;

    public SessionDescriptionObserver(MessageSender messageSender) {
        this.owner = messageSender;
    }

    public final void onCreateFailure(String error) {
        String message = "createSDP error: " + error;
        this.owner.reportError(message);
    }

    public final void onCreateSuccess(SessionDescription sessionDescription) {
        MessageSender messageSender = this.owner;
        // A second create while a local description is already stored is reported as an error and
        // discarded.
        if (messageSender.localDescription != null) {
            messageSender.reportError("Multiple SDP create.");
            return;
        }
        String str = sessionDescription.description;
        if (messageSender.preferIsac) {
            // ISAC preference, when enabled, is applied first, and the VP8 rewrite works on that
            // result, so both changes end up in the stored text.
            str = MessageSender.preferCodec(str, "ISAC", true);
        }
        messageSender.settings.getClass();
        String videoSdp = MessageSender.preferCodec(str, "VP8", false);
        SessionDescription sessionDescription2 = new SessionDescription(sessionDescription.type, videoSdp);
        messageSender.localDescription = sessionDescription2;
        MessageSender.sharedExecutor.execute(new androidx.fragment.app.d_2(this, sessionDescription, sessionDescription2, 13));
    }

    public final void onSetFailure(String error) {
        String message = "setSDP error: " + error;
        this.owner.reportError(message);
    }

    public final void onSetSuccess() {
        MessageSender.sharedExecutor.execute(new ActionTask(27, this));
    }
}
