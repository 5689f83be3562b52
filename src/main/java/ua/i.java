/*
 * Abstract base whose static Companion is a single shared h_2 instance.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public abstract class i {
   @NotNull
   public static final h_2 Companion = new h_2();
}
