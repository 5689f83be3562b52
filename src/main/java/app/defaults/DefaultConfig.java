package app.defaults;

import app.core.AvatarSizeHolder;

import kotlin.collections.i0_2;

/**
 * Holds one shared instance. Each of its five constructor arguments comes from i0_2.d().
 */
public abstract class DefaultConfig {
    public static final AvatarSizeHolder defaults = new AvatarSizeHolder(i0_2.d(), i0_2.d(), i0_2.d(), i0_2.d(), i0_2.d());
}
