/*
 * A Canvas that draws into the Bitmap handed to its constructor.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapCanvas extends Canvas {
    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
