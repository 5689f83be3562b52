/*
 * Supplies a new RuntimeException with no message on each call, for use with Optional.orElseThrow.
 */
package app.streamsettings;

import java.util.function.Supplier;

public final class ExceptionSupplier implements Supplier<RuntimeException> {
    @Override
    public final RuntimeException get() {
        return new RuntimeException();
    }
}
