/*
 * Navigation callback bound to a PhoneActivity that moves its nav controller to one of two global
 * destinations chosen by a fixed index.
 */
package phone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.ActionOnlyNavDirections;
import ru.telvolin.mivivia.R;
import ru.telvolin.mivivia_tv.phone.PhoneActivity;

public final class PhoneNavigationAction implements Function0 {
    public final int index;
    public final PhoneActivity activity;

    public PhoneNavigationAction(PhoneActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        PhoneActivity phoneActivity = this.activity;
        // Index 0 goes to the main destination; any other value, e.g. 1 or -1, opens the stream
        // preparation graph, and both paths return Unit.
        switch (index) {
            case 0:
                phoneActivity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_global_main));
                return Unit.INSTANCE;
            default:
                phoneActivity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_global_stream_preparation_graph));
                return Unit.INSTANCE;
        }
    }
}
