/*
 * Contract for something drawn onto a Canvas, whose setters return the renderer so calls can be
 * chained.
 */
package app.support;

import android.graphics.Canvas;

public interface Renderer {
    void destroy();

    boolean draw(Canvas canvas);

    void reset();

    Renderer setAntiAlias(boolean enabled);

    Renderer setColor(int color);

    Renderer setFilterBitmap(boolean enabled);
}
