/*
 * Navigation action from the stream preload screen to the disconnection error screen that carries
 * one boolean. equals, hashCode and toString depend only on that flag, so two instances built with
 * the same flag are equal and hash alike.
 */
package app.mivivia.coroutines;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ru.telvolin.mivivia.R;

public final class StreamPreloadToDisconnection implements NavDirections {
    public final boolean fatalStreamError;

    @Override
    public final int getActionId() {
        return R.id.action_streamPreloadFragment_to_disconnectionErrorFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // A new Bundle is built on every call, so a caller that changes the returned Bundle does
        // not affect later calls.
        result.putBoolean("fatalStreamError", this.fatalStreamError);
        return result;
    }

    public StreamPreloadToDisconnection(boolean fatalStreamError) {
        this.fatalStreamError = fatalStreamError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamPreloadToDisconnection)) {
            return false;
        } else {
            StreamPreloadToDisconnection that = (StreamPreloadToDisconnection) other;
            return this.fatalStreamError == that.fatalStreamError;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which agrees with equals
        // comparing only the flag.
        return Boolean.hashCode(this.fatalStreamError);
    }

    @Override
    public final String toString() {
        return "ActionStreamPreloadFragmentToDisconnectionErrorFragment(fatalStreamError=" + this.fatalStreamError + ")";
    }
}
