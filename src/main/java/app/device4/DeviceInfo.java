/*
 * Reads Android's Build.VERSION.SDK_INT by reflection once, at class load, so this code also loads
 * where Android classes are absent. sdkInt is null when the class or field is missing, the value
 * is not an Integer, or the value is not positive.
 */
package app.device4;

import org.jetbrains.annotations.NotNull;

public final class DeviceInfo {
    @NotNull
    public static final DeviceInfo instance = new DeviceInfo();
    public static final Integer sdkInt;

    static {
        Integer sdk;
        try {
            // The field is static, so get takes null as its receiver.
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            // A non-Integer value becomes null, so the cast below cannot throw ClassCastException.
            if (!(value instanceof Integer)) {
                value = null;
            }

            sdk = (Integer) value;
        } catch (Throwable e) {
            sdk = null;
        }

        // Only positive SDK levels are accepted
        if (sdk != null && sdk <= 0) {
            sdk = null;
        }

        sdkInt = sdk;
    }
}
