/*
 * Supplies the settings screen with the gamepad mode choices, the quality values and the caption
 * maps for them, with captions read from the string resources of the given Context. Each call
 * builds a new list or map.
 */
package ru.telvolin.remoteplay.ui.settings;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import quality.QualityPolicy;
import quality.QualityValue;

public class SettingHelpers {
    /**
     * Keys are the same two GamepadMode values that getGamepadModes returns, so each listed mode
     * has a caption here.
     */
    public static Map<GamepadMode, String> getGamepadModeCaptions(Context context) {
        Map<GamepadMode, String> captions = new HashMap<>();
        captions.put(GamepadMode.DUALSHOCK, context.getString(R.string.playstation_name));
        captions.put(GamepadMode.XBOX, context.getString(R.string.xbox_name));
        return captions;
    }

    /**
     * The order is XBOX then DUALSHOCK. The list has a fixed size, since Arrays.asList throws
     * UnsupportedOperationException on add or remove.
     */
    public static List<GamepadMode> getGamepadModes() {
        return Arrays.asList(GamepadMode.XBOX, GamepadMode.DUALSHOCK);
    }

    /**
     * Follows the declaration order of QualityValue and uses each constant's toString as the entry
     * text.
     */
    public static List<CharSequence> getQualityValues() {
        List<CharSequence> qualityValues = Arrays.stream(QualityValue.values())
                .map(QualityValue::toString)
                .collect(Collectors.toList());
        return qualityValues;
    }

    /**
     * The caption is the key, so a chosen caption maps back to its policy. If two of these
     * resource strings were equal, the later put would replace the earlier policy.
     */
    public static Map<String, QualityPolicy> getQualityPolicyByCaption(Context context) {
        Map<String, QualityPolicy> captions = new HashMap<>();
        captions.put(context.getString(R.string.policy_max_speed_name), QualityPolicy.MAX_SPEED);
        captions.put(context.getString(R.string.policy_max_quality_name), QualityPolicy.MAX_QUALITY);
        captions.put(context.getString(R.string.policy_manual_name), QualityPolicy.MANUAL);
        return captions;
    }


}
