/*
 * Shared base for hand-written bindings. The constructor hands the root to ViewDataBinding, and
 * mapBindings fills a subclass's view holder. invalidateAll only schedules a rebind, after which
 * the subclass's executeBindings writes the views. With no variables and no observed fields, the
 * library never triggers work on its own.
 */
package bindingbase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The base of the app's hand-kept data-binding classes (app/ui/binding): a ViewDataBinding made
 * from its root view alone, with no binding component and no observable fields. Subclasses keep
 * their own dirty flags and write their views in executeBindings.
 */
public abstract class DataBindingBase extends ViewDataBinding {

    protected DataBindingBase(View root) {
        // Passes no binding component and zero local field observers, which is why onFieldChange
        // never has anything to handle.
        super((Object) null, root, 0);
    }

    /**
     * Fills views with the layout's views: the tagged views at their binding index, and the views
     * whose ids viewsWithIds maps, at the index it gives.
     */
    public static void mapBindings(View root, Object[] views, SparseIntArray viewsWithIds, boolean isRoot) {
        // The library maps into a fresh array the length of views, with no include layouts.
        Object[] mapped = ViewDataBinding.mapBindings(null, root, views.length, null, viewsWithIds);
        // Copies the result back into the caller's array, so subclasses can keep their own holder.
        // Views that were not found are written as null.
        System.arraycopy(mapped, 0, views, 0, views.length);
    }

    /** Schedules a new pass of executeBindings. */
    @Override
    public void invalidateAll() {
        // Marks the binding for a new executeBindings pass instead of writing views immediately.
        requestRebind();
    }

    /** These bindings have no layout variables. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** These bindings observe no fields. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
