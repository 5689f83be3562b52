/*
 * serializer() returns the static x_2.a as pa.a_2; w_2 keeps one as Companion.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public final class v_2 {
   @NotNull
   public final pa.a_2 serializer() {
      return x_2.a;
   }
}
