/*
 * Stateless holder whose serializer() returns the static u_2.a, typed pa.a_2.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public final class r_2 {
   @NotNull
   public final pa.a_2 serializer() {
      return u_2.a;
   }
}
