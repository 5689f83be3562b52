/*
 * Extends kotlin.Function<Object> and adds no methods of its own.
 */
package u9;

public interface i extends kotlin.Function<Object> {}
