/*
 * Serves as both the completion action and the error consumer of one chain; accept casts its
 * argument to Throwable, so any other value throws ClassCastException.
 */
package app.remoteplay;

/** Hands a chain's outcome to a subject: completion, or the error. */
public final class SubjectCallback implements o8.a_2, o8.b_2 {
    public final f9.d_2 subject;

    public SubjectCallback(f9.d_2 subject) {
        this.subject = subject;
    }

    @Override
    public void run() {
        subject.onComplete();
    }

    @Override
    public void accept(Object error) {
        subject.onError((Throwable) error);
    }
}
