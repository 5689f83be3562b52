/*
 * Extracts a QualityMetric's fps as a double, for use in stream averages.
 */
package app.quality;

import java.util.function.ToDoubleFunction;

import quality.QualityMetric;

public final class FpsMapper implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object obj) {
        return ((QualityMetric) obj).fps;
    }
}
