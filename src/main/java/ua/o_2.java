/*
 * Annotation holding an array of names, retained at runtime for reflection.
 */
package ua;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface o_2 {
   String[] names();
}
