/*
 * Static helpers for touch input: classify a gesture as a click by how far it moved or as long by
 * how long it lasted, and play a haptic click.
 */
package ru.telvolin.remoteplay.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class TouchUtils {
    public static final int CLICK_ACTION_THRESHOLD = 25;
    private static final long LONG_INTERACTION_TRESHOLD = 1000;

    public static boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        // Neither axis may move more than 25, so (0,0) to (25,10) is a click but (0,0) to (26,0)
        // is not.
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    public static void vibrate(Context cnt) {
        // A null context produces no vibration.
        if (cnt != null) {
            // API 29 and later play the predefined click effect; older versions vibrate for 150
            // ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Vibrator v = (Vibrator) cnt.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
            } else {
                Vibrator v = (Vibrator) cnt.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(150);
            }
        }
    }

    public static boolean isLongInteraction(long startTime, long endTime) {
        // Strictly greater, so a duration of exactly 1000 is not long.
        return endTime - startTime > LONG_INTERACTION_TRESHOLD;
    }

}
