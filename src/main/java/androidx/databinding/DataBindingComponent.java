package androidx.databinding;

/**
 * The binding component that the data-binding compiler writes for each app (its getters hand out
 * the app's instance binding adapters). The app's binding classes only pass it on: this app has no
 * instance adapters, so it declares none.
 */
public interface DataBindingComponent {
}
