/*
 * Single-instance w_2 whose b(), and so toString, yield the text "null"; serializer() returns q.a.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public final class p_2 extends w_2 {
   @NotNull
   public static final p_2 INSTANCE = new p_2();

   @Override
   public final String b() {
      return "null";
   }

   @NotNull
   public final pa.a_2 serializer() {
      return q.a;
   }
}
