package app.defaults;

import app.core.AvatarSizeHolder;

import kotlin.collections.MapsKt;

/**
 * Holds one shared instance. Each of its five constructor arguments is an empty map.
 */
public abstract class DefaultConfig {
    public static final AvatarSizeHolder defaults = new AvatarSizeHolder(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap());
}
