/*
 * Runs either a watchdog loop or a plain Runnable, depending on which constructor built the
 * thread. In the watchdog loop it takes TimeoutNode.lock and waits through
 * AvatarSizeHolder.awaitTimeout. It then calls timedOut on the returned node after releasing the
 * lock. The loop ends only when the idle sentinel comes back. Interrupts are swallowed, and the
 * wait starts again.
 */
package app.bytes;

import java.util.concurrent.locks.ReentrantLock;

import app.core.AvatarSizeHolder;

import stream.TimeoutNode;

public final class WatchdogThread extends Thread {
    public final int mode;

    public WatchdogThread(String name) {
        super(name);
        // A name-only thread runs the watchdog loop.
        this.mode = 0;
    }

    public WatchdogThread(Runnable target, String name) {
        super(target, name);
        // A thread given a target just runs that target.
        this.mode = 1;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                while (true) {
                    try {
                        while (true) {
                            TimeoutNode node;
                            ReentrantLock lock = TimeoutNode.lock;
                            lock.lock();
                            try {
                                // awaitTimeout is called with the shared lock held, and it may
                                // throw InterruptedException.
                                node = AvatarSizeHolder.awaitTimeout();
                                // Getting the idle sentinel itself ends the thread, after it is
                                // reset to null.
                                if (node == TimeoutNode.idleSentinel) {
                                    TimeoutNode.idleSentinel = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // timedOut runs outside the lock, so a node's callback never holds it.
                            // A null result just loops back to wait again.
                            if (node != null) {
                                node.timedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                        /*keep waiting*/
                    }
                }
            // Case 0 never falls through, since it leaves only by return, so this branch serves
            // mode 1 and Thread.run runs the target.
            default:
                super.run();
        }
    }
}
