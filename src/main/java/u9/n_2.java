/*
 * Function of three Object arguments that returns an Object through invoke.
 */
package u9;

public interface n_2 extends kotlin.Function<Object> {
   Object invoke(Object first, Object second, Object third);
}
