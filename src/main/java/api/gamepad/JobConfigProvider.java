package api.gamepad;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.support.AppUtils;
import inject.InstanceProvider;
import jobs.Priority;
import scheduling.Constraint;
import scheduling.JobConfig;
import scheduling.PriorityConfig;

/**
 * A DI provider to create a new configuration of job priorities.
 */
public final class JobConfigProvider implements InstanceProvider {
    @Override
    public Object get() {
        AppUtils logger = new AppUtils(4);
        Map<Priority, PriorityConfig> priorities = new HashMap<>();
        Set flags = Collections.EMPTY_SET;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // Intervals are in milliseconds: 30000 is 30 s and 86400000 is 24 h. DEFAULT has no
        // constraints.
        priorities.put(Priority.DEFAULT, new PriorityConfig(30000L, 86400000L, flags));
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // HIGHEST starts after 1 s, with the same 24 h upper bound.
        priorities.put(Priority.HIGHEST, new PriorityConfig(1000L, 86400000L, flags));
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        Constraint[] idleConstraints = {Constraint.DEVICE_IDLE};
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleConstraints)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW waits a full day and carries the DEVICE_IDLE constraint.
        priorities.put(Priority.VERY_LOW, new PriorityConfig(86400000L, 86400000L, idleFlags));

        // Every Priority constant needs an entry. Adding a constant without a matching put makes
        // get() throw.
        if (priorities.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        new HashMap<>();
        return new JobConfig(logger, priorities);
    }
}
