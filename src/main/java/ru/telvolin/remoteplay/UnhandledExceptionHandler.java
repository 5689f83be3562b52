package ru.telvolin.remoteplay;

import android.app.Activity;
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
        activity.runOnUiThread(activity::finish);
    }
}
