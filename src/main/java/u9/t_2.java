/*
 * Extends kotlin.Function<Object> and adds no methods of its own.
 */
package u9;

public interface t_2 extends kotlin.Function<Object> {}
