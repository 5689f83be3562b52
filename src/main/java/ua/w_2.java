/*
 * Abstract subclass of i whose toString returns b(); its static v_2 Companion hides i's.
 */
package ua;

import org.jetbrains.annotations.NotNull;

public abstract class w_2 extends i {
   @NotNull
   public static final v_2 Companion = new v_2();

   @Override
   public String toString() {
      return this.b();
   }

   public abstract String b();
}
