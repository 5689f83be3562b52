/*
 * Builds an array once, when the class loads, indexed by OrderStatus ordinal. PAID, HOLD and
 * NOT_PAID get the labels 1, 2 and 3, and every other status keeps the default 0.
 */
package app.order;

import ru.telvolin.mivivia.api.model.OrderStatus;

/**
 * Таблица соответствия порядковых номеров OrderStatus меткам switch.
 */
public abstract class OrderStatusSwitchMap {
    public static final int[] $SwitchMap$ru$mts$mivivia$api$model$OrderStatus;

    static {
        int[] map = new int[OrderStatus.values().length];
        try {
            // A constant missing at run time throws NoSuchFieldError, which is swallowed, so its
            // slot just stays 0 and the other entries are still filled.
            map[OrderStatus.PAID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrderStatus.HOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrderStatus.NOT_PAID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$mts$mivivia$api$model$OrderStatus = map;
    }
}
