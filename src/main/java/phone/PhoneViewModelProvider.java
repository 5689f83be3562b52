/*
 * Zero-argument supplier for a PhoneActivity's view model inputs: index 0 yields its
 * ViewModelStore, any other index its default creation extras.
 */
package phone;

import kotlin.jvm.functions.Function0;
import ru.telvolin.mivivia_tv.phone.PhoneActivity;
import kotlin.jvm.internal.Lambda;

public final class PhoneViewModelProvider extends Lambda implements Function0 {
    public final int index;
    public final PhoneActivity
            activity;

    public PhoneViewModelProvider(PhoneActivity activity, int index) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 1 and index 2 both return the creation extras.
        switch (this.index) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

}
