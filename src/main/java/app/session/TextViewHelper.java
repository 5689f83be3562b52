/*
 * Static helpers that look up the start, finish and active views of a SessionHistoryViewHolder by
 * id, and create or build PrecomputedText parameters from a paint.
 */
package app.session;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

import ru.telvolin.mivivia.R;

public abstract class TextViewHelper {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * Each view getter is a single requireViewById call on the holder with a fixed resource id.
     */
    public static View getStartView(SessionHistoryViewHolder holder) {
        View view = holder.requireViewById(R.id.start);
        return view;
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static View getFinishView(SessionHistoryViewHolder holder) {
        View view = holder.requireViewById(R.id.finish);
        return view;
    }

    public static View getActiveView(SessionHistoryViewHolder holder) {
        View view = holder.requireViewById(R.id.active);
        return view;
    }
}
