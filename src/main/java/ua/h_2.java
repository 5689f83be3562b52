/*
 * serializer() returns the static k_2.a as pa.a_2; i keeps one as Companion.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public final class h_2 {
   @NotNull
   public final pa.a_2 serializer() {
      return k_2.a;
   }
}
