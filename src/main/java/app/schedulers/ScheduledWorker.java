/*
 * A Worker that runs tasks on a supplied ScheduledExecutorService, wrapping each one in a
 * ScheduledRunnable tracked by one CompositeDisposable so that dispose() can dispose every tracked
 * task together. schedule() submits at once for a delay of zero or less and schedules the task
 * otherwise, then stores the returned Future in the wrapper. After disposal, or after the executor
 * rejects a task, schedule() returns EmptyDisposable and runs nothing.
 */
package app.schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.disposables.CompositeDisposable;
import rx.disposables.Disposable;
import helpers.ApiHelpers;
import internal.EmptyDisposable;
import rx.Task;
import rx.Worker;

public final class ScheduledWorker extends Worker {
    /**
     * Исполнительная служба
     */
    public final ScheduledExecutorService executor;
    /**
     * Контейнер для {@link ScheduledRunnable}
     */
    public final CompositeDisposable tasks;
    /**
     * True - если диспоуз уже произошел
     */
    public volatile boolean disposed;

    public ScheduledWorker(ScheduledExecutorService executor) {
        this.executor = executor;
        this.tasks = new CompositeDisposable(0);
    }

    @Override
    public final Disposable schedule(Task run, long delay, TimeUnit unit) {

        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        ScheduledRunnable sr = new ScheduledRunnable(run, tasks);
        tasks.add(sr);

        Future<Object> f;

        try {
            if (delay <= 0) {
                f = executor.submit((Callable) sr);
            } else {
                f = executor.schedule((Callable) sr, delay, unit);
            }

            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // A rejected submission disposes the whole worker, so every later schedule() call
            // returns EmptyDisposable straight away from the disposed check.
            dispose();
            ApiHelpers.reportError(ex);
            return EmptyDisposable.INSTANCE;
        }

        return sr;
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            tasks.dispose();
        }
    }
}
