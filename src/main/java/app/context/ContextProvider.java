/*
 * Lets an object expose and replace the Android Context it holds.
 */
package app.context;

import android.content.Context;

public interface ContextProvider {
    Context getContext();

    void setContext(Context context);
}
