/*
 * Builds the transport scheduler's SchedulerConfig anew on each get() call. It fills a map from
 * Priority to a ConfigValue holding a delay, a maximum delay and constraint flags, with the
 * private config helper assembling each value. It then checks that every Priority constant has an
 * entry and copies the entries into a SchedulerConfig builder whose clock is an AppUtils object.
 * No state is kept between calls.
 */
package api.gamepad;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.support.AppUtils;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag;

/**
 * A DI provider to create a new configuration of job priorities (the transport scheduler's
 * SchedulerConfig, on the wall clock AppUtils(4)).
 */
public final class JobConfigProvider implements Provider<Object> {
    @Override
    public Object get() {
        AppUtils logger = new AppUtils(4);
        Map<Priority, ConfigValue> priorities = new HashMap<>();
        Set flags = Collections.EMPTY_SET;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT runs after 30000 ms (30 s) and at most 86400000 ms (24 h) late, with no
        // constraint flags.
        priorities.put(Priority.DEFAULT, config(30000L, 86400000L, flags));
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        priorities.put(Priority.HIGHEST, config(1000L, 86400000L, flags));
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW is the only priority with a constraint: it waits for the device-idle flag, and
        // both its delay and its upper bound are 24 h.
        Flag[] idleConstraints = {Flag.DEVICE_IDLE};
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleConstraints)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        priorities.put(Priority.VERY_LOW, config(86400000L, 86400000L, idleFlags));

        // The map's keys are Priority constants, so its size falls short of the enum size only
        // when some constant has no entry; adding a Priority constant without configuring it here
        // makes get() throw.
        if (priorities.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        new HashMap<>();
        SchedulerConfig.Builder config = SchedulerConfig.builder().setClock(logger);
        for (Map.Entry<Priority, ConfigValue> entry : priorities.entrySet()) {
            config.addConfig(entry.getKey(), entry.getValue());
        }
        return config.build();
    }

    /** The scheduling of one priority: its delay and upper bound (ms) and its constraints. */
    private static ConfigValue config(long delta, long maxAllowedDelay, Set flags) {
        return ConfigValue.builder().setDelta(delta).setMaxAllowedDelay(maxAllowedDelay).setFlags(flags).build();
    }
}
