package app.schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import tasks.IndexedRunnable;

/**
 * Проводит очистку пулов потоков {@link ScheduledExecutorService}
 */
public abstract class SchedulerPurge {

    /**
     * Ссылка на пул предназначенный для очистки других пулов
     */
    public static final AtomicReference executorRef;

    /**
     * Мапа, которая содержит пулы которые требуется очищать
     */
    public static final ConcurrentHashMap executorMap;

    /**
     * True - если включена периодическая очистка
     */
    public static final boolean purgeEnabled;

    /**
     * Seconds between purge runs. It is 1 when purging is off, the property is missing, or the
     * value does not parse as an int.
     */
    public static final int purgePeriodSeconds;

    static {
        executorRef = new AtomicReference<ScheduledExecutorService>();
        executorMap = new ConcurrentHashMap<>();

        // настройка
        boolean b;
        // Any value other than exactly "true" turns purging off. A missing property, or a failure
        // while reading it, leaves purging on.
        try {
            String s = System.getProperty("rx2.purge-enabled");
            if (s != null) {
                b = "true".equals(s);
            } else {
                b = true;
            }
        } catch (Throwable e) {
            b = true;
        }
        purgeEnabled = b;

        int p;

        if (purgeEnabled) {
            try {
                String s = System.getProperty("rx2.purge-period-seconds");
                if (s != null) {
                    p = Integer.parseInt(s);
                } else {
                    p = 1;
                }
            } catch (Throwable e) {
                p = 1;
            }
        } else {
            p = 1;
        }
        purgePeriodSeconds = p;

        // A compare-and-set loop makes sure at most one purge pool ever ends up in executorRef.
        if (purgeEnabled) {
            // Создание пула outer цикл нужен чтобы он создался в единственном экземпляре
            outer:
            for (; ; ) {
                ScheduledExecutorService curr = (ScheduledExecutorService) executorRef.get();
                if (curr != null) {
                    break;
                }

                // The pool is built before the compare-and-set, so a thread that loses the race
                // holds a spare pool and must shut it down below.
                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));
                do {
                    // This succeeds only while the slot is still null. Only the winning thread
                    // schedules the periodic task.
                    if (executorRef.compareAndSet(curr, next)) {
                        ScheduledExecutorService scheduledExecutor = next;
                        IndexedRunnable scheduledTask = new IndexedRunnable(2);
                        int period = purgePeriodSeconds;
                        // The first run comes one full period after start. With the default of 1,
                        // runs happen at 1 s, 2 s, 3 s and so on.
                        scheduledExecutor.scheduleAtFixedRate(scheduledTask, period, period, TimeUnit.SECONDS);

                        break outer;
                    }
                    // получи текущий
                    curr = (ScheduledExecutorService) executorRef.get();
                } while (curr == null);
                // другой поток создал пул пока мы создавали свой
                // ->остановка своего пула и попытаться зэкузить другой
                next.shutdownNow();
            }
        }
    }
}
