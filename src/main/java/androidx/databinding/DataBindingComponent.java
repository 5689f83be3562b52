package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates in a build that runs it
 * (this one does not). The app's binding adapters are all static, so it declares no adapter
 * getters; ViewDataBinding's constructors and DataBindingUtil name it.
 */
public interface DataBindingComponent {
}
