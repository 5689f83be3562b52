/*
 * Stateless holder whose serializer() returns the static f_2.a, typed pa.a_2.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public final class c_2 {
   @NotNull
   public final pa.a_2 serializer() {
      return f_2.a;
   }
}
