/*
 * A Scheduler that gives every Worker and every direct task the same one-thread
 * ScheduledExecutorService, created in the constructor from a shared NamedThreadFactory.
 * createWorker() wraps that executor in a new ScheduledWorker. scheduleDirect() wraps the Runnable
 * in a ScheduledDirectTask, submits it at once for a delay of zero or less and schedules it
 * otherwise. When SchedulerPurge has purging enabled, the executor is also registered in
 * SchedulerPurge.executorMap.
 */
package app.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.disposables.Disposable;
import helpers.ApiHelpers;
import internal.EmptyDisposable;
import rx.Scheduler;
import rx.Worker;

/**
 * Планировщик {@link Scheduler}, который использует единственный поток для всех воркеров {@link Worker}
 */
public final class SingleScheduler extends Scheduler {

    /**
     * Фабрика для создания потоков используемых {@link SingleScheduler}
     */
    public static final NamedThreadFactory threadFactory;

    static {
        Executors.newScheduledThreadPool(0)
                .shutdown();
        // Reads the rx2.single-priority system property, falling back to NORM_PRIORITY, and clamps
        // it to the range MIN_PRIORITY to MAX_PRIORITY; for example, 15 becomes 10 and -3 becomes
        // 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
        threadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    public final AtomicReference executor = new AtomicReference<>();

    /**
     * Конструктор создает новый {@link SingleScheduler} с собственным однопоточным пулом
     */
    public SingleScheduler() {
        boolean purgeEnabled = SchedulerPurge.purgeEnabled;
        ScheduledExecutorService next = Executors.newScheduledThreadPool(1, threadFactory);
        if (SchedulerPurge.purgeEnabled && next instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor ste = (ScheduledThreadPoolExecutor) next;
            SchedulerPurge.executorMap.put(ste, next);
        }
        // lazySet publishes the executor without a full fence; this class sets it only here and
        // afterwards only reads it.
        executor.lazySet(next);
    }

    @Override
    public final Worker createWorker() {
        return new ScheduledWorker((ScheduledExecutorService) executor.get());
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(run);
        Future<?> f;
        try {
            if (delay <= 0) {
                f = ((ScheduledExecutorService) executor.get()).submit(task);
            } else {
                f = ((ScheduledExecutorService) executor.get()).schedule(task, delay, unit);
            }
            task.setFuture(f);
        } catch (RejectedExecutionException ex) {
            // Unlike ScheduledWorker, a rejection here only reports the error, and the executor
            // stays in place for later calls.
            ApiHelpers.reportError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }
}
