/*
 * Function of four Object arguments that returns an Object through method e.
 */
package u9;

public interface o_2 extends kotlin.Function<Object> {
   Object e(Object first, Object second, Object third, Object fourth);
}
