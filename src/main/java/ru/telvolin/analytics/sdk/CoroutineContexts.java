/*
 * Declares an empty interface and five final classes that implement it, each holding one shared
 * INSTANCE created when its class loads. None has fields or methods beyond that instance, so one
 * value differs from another only by its class.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface CoroutineContexts {

    public static final class Default implements CoroutineContexts {
        @NotNull
        public static final Default INSTANCE = new Default();
    }

    public static final class IO implements CoroutineContexts {
        @NotNull
        public static final IO INSTANCE = new IO();
    }

    public static final class Unconfined implements CoroutineContexts {
        @NotNull
        public static final Unconfined INSTANCE = new Unconfined();
    }

    public static final class Main implements CoroutineContexts {
        @NotNull
        public static final Main INSTANCE = new Main();
    }

    public static final class Immediate implements CoroutineContexts {
        @NotNull
        public static final Immediate INSTANCE = new Immediate();
    }
}
