/*
 * Installed as a thread's uncaught-exception handler, it logs the failure and finishes the given
 * activity, ending the process as well when the main thread itself is going down.
 */
package ru.telvolin.remoteplay;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

/**
 * Logs an uncaught exception with its thread and closes the stream activity, instead of leaving
 * a frozen stream on screen.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppRTCMobileActivity";
    private final Activity activity;

    public UnhandledExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), e);
        // Only a main thread that is dying (the exception left its looper) ends the process; one
        // handed over while the looper still runs, as a coroutine's is, just closes the activity.
        boolean dying = false;
        // The runtime calls dispatchUncaughtException when an exception leaves a thread's run
        // method, so finding it on the current stack shows the thread is ending.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            dying |= frame.getMethodName().equals("dispatchUncaughtException");
        }
        if (thread == Looper.getMainLooper().getThread() && dying) {
            activity.finish();
            // System.exit does not return, so the posted finish below runs only in the other
            // cases.
            System.exit(1);
        }
        // Posting keeps finish on the UI thread whichever thread called this handler.
        activity.runOnUiThread(activity::finish);
    }
}
