/*
 * Base step whose start, stop and reset hooks do nothing unless a subclass overrides them.
 */
package app.session2;

public abstract class SessionStep {
    public void onStart() { return; }
    public void onStop() { return; }
    public void onReset() { return; }
}
