/*
 * Sets one fixed alpha on each View it is given; the graphics settings fragment passes it to
 * forEach to dim or restore controls.
 */
package app.streamsettings;

import android.view.View;

import java.util.function.Consumer;

public final class AlphaConsumer implements Consumer {
    public final float alpha;

    public AlphaConsumer(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final void accept(Object target) {
        // The alpha fixed at construction is applied unchanged, so every target gets the same
        // opacity.
        float alpha = this.alpha;
        ((View) target).setAlpha(alpha);
    }
}
