/*
 * Bound to one StreamComponent: step 0 tears the connection down, and any other step connects to
 * the given service id. Teardown cancels queued handler work, updates and forgets the views, runs
 * and shuts down the executor, and releases EGL. It then closes the message sender and the
 * signaling client asynchronously. Each close subscribes a CallbackObserver built from
 * ConnectionCallback instances, which clear the matching field and call finishIfDone when the
 * close succeeds or fails. The observers are stored on the component.
 */
package app.remoteplay;

import android.util.Log;

import app.streamsettings.ViewVisibilityConsumer;

import app.webrtc.StatsCallback;

import callbacks.RunCallback;
import completion.CompletionSource;
import observers.CallbackObserver;
import operators.DeferredCompletion;

public final class DisconnectTask implements RunCallback {

    public final int step;
    public final StreamComponent connection;
    public final String serviceId;

    public DisconnectTask(StreamComponent connection, String serviceId, int step) {
        this.step = step;
        this.connection = connection;
        this.serviceId = serviceId;
    }

    @Override
    public void run() {
        var connection = this.connection;
        var serviceId = this.serviceId;
        switch (step) {
            case 0:

                // Очищаем ресурсы
                var tasks = connection.tasks;
                var executor = connection.executor;
                // A null token removes every callback and message queued on this handler, so no
                // delayed work runs after teardown starts.
                connection.handler.removeCallbacksAndMessages(null);
                // The views are passed to ViewVisibilityConsumer with mode 2 before the list is
                // cleared, since they can no longer be reached afterwards.
                connection.views.forEach(new ViewVisibilityConsumer(2));
                connection.pending.clear();
                connection.views.clear();
                // Очищаем пул потоков
                try {
                    // invokeAll runs every task and blocks until all of them finish, so shutdown
                    // happens only afterwards. If it is interrupted, both shutdown and tasks.clear
                    // are skipped.
                    executor.invokeAll(tasks);
                    executor.shutdown();
                    tasks.clear();

                    Log.i("k", "Thread pool cleared");
                } catch (InterruptedException e) {
                    Log.e("k", "# ->" + e.getMessage(), e);
                }
                // Очищаем EGL ресурсы
                if (connection.eglBase != null) {
                    try {
                        connection.eglBase.release();
                        Log.i("k", "EGL resources released");
                    } catch (Exception e) {
                        Log.e("k", "Error releasing EGL resources: "
                                + e.getMessage());
                    } finally {
                        // Set to null in finally, so even a failed release leaves no EGL object on
                        // the component.
                        connection.eglBase = null;
                    }
                }
                var messageSender = connection.messageSender;
                if (messageSender != null) {
                    messageSender.close(0, false);
                    // The sender's final step is deferred through DeferredCompletion around
                    // StatsCallback. ConnectionCallback step 1 clears messageSender when that
                    // completes, and step 2 clears it on failure.
                    var statsCallback = new StatsCallback(connection.messageSender);
                    CompletionSource completable = new DeferredCompletion(1, statsCallback);
                    var connectionCallback = new ConnectionCallback(connection, serviceId, 1);
                    var disposableCompletable = new CallbackObserver(new ConnectionCallback(connection, 2), 0, connectionCallback);
                    completable.subscribe(disposableCompletable);
                    connection.messageSenderDisposable = disposableCompletable;
                } else {
                    // With no sender there is nothing to wait for, so finishIfDone is asked right
                    // away.
                    connection.finishIfDone();
                }

                var signalingClient = connection.signalingClient;
                if (signalingClient != null) {
                    try {
                        var stompClient = signalingClient.stompClient;
                        // A null stompClient is logged as disconnected.
                        Log.d("k", "Signaling server connection state before disconnect: "
                                + ((stompClient == null ? false : stompClient.isConnected()) ? "connected" : "disconnected"));

                        CompletionSource disconnect = connection.signalingClient.disconnect();
                        // Step 3 runs the default run branch on completion and step 4 the default
                        // accept branch on failure; both clear signalingClient.
                        var connectionCallback1 = new ConnectionCallback(connection, serviceId, 3);
                        var signalingObserver = new CallbackObserver(new ConnectionCallback(connection, 4), 0, connectionCallback1);
                        disconnect.subscribe(signalingObserver);
                        connection.signalingDisposable = signalingObserver;
                    } catch (Exception e) {
                        // A failure thrown while starting the disconnect is handled like a failed
                        // close: the field is cleared and finishIfDone is called, as the callback
                        // would have done.
                        Log.e("k", "Error disconnecting signaling server: " + e.getMessage());
                        connection.signalingClient = null;
                        connection.finishIfDone();
                    }
                } else {
                    connection.finishIfDone();
                }
                // Finished only once both are closed; a close still running reports it from its
                // callback, so waiters on the lock do not resume while teardown goes on.
                connection.finishIfDone();
                break;
            default:
                // Any step other than 0 connects to serviceId without tearing anything down first.
                connection.connectTo(serviceId);
        }
    }
}
