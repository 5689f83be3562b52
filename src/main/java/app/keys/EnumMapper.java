/*
 * Projects a WebRTC StatsReport.Value to one of its fields, chosen by kind.
 */
package app.keys;

import java.util.function.Function;

import org.webrtc.StatsReport;

/** Mappers of a renderer stats value, by kind: 13 its name, 14 its value. */
public final class EnumMapper implements Function<Object, Object> {
    public final int kind;

    public EnumMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        StatsReport.Value stat = (StatsReport.Value) value;
        // Only kind 13 yields the name; every other kind, not just 14, yields the value.
        return kind == 13 ? stat.name : stat.value;
    }
}
