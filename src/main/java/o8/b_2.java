/*
 * Fixes the element type to Object and drops accept's throws Exception clause.
 */
package o8;

/** RxJava's consumer under its shrunk name: a callback of the second WebRTC client's subscriptions. */
public interface b_2 extends io.reactivex.functions.Consumer<Object> {
    @Override
    void accept(Object value);
}
