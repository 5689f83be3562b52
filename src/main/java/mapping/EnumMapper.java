/*
 * apply switches on the kind fixed at construction; an input of the wrong type for its kind fails
 * with ClassCastException.
 */
package mapping;

import java.util.Map;
import java.util.function.Function;

/**
 * Mappers of the stats steps, by kind: 4 and 5 take a map entry's value, 6 a number's float
 * value, 7 boxes a float.
 */
public final class EnumMapper implements Function<Object, Object> {
    public final int kind;

    public EnumMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 4:
            case 5:
                return ((Map.Entry<?, ?>) value).getValue();
            case 6:
                return ((Number) value).floatValue();
            // Every kind other than 4, 5 and 6 lands here and expects a Float; a null input fails
            // when it is unboxed.
            default:
                return Float.valueOf((Float) value);
        }
    }
}
