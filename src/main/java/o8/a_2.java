/*
 * Redeclares run without throws Exception, so implementations cannot throw checked exceptions.
 */
package o8;

/** RxJava's action under its shrunk name: a step or completion callback of the second WebRTC client. */
public interface a_2 extends io.reactivex.functions.Action {
    @Override
    void run();
}
