/*
 * Implements the active-session binding: the constructor maps the inflated views into an array,
 * stores them through the superclass and schedules a first binding. setState records the new UI
 * state, marks it dirty and requests a rebind; executeBindings later reads the state once and
 * pushes the device name text and both buttons' clickability into the views. A long bit mask
 * records what is stale, bit 0 for state and bit 1 for a full invalidation, and it starts with
 * every bit set.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.mivivia_tv.R;

public class FragmentPActiveSessionBindingImpl extends FragmentPActiveSessionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by tag, with the slot each takes in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.textView13, 6);
    }

    public FragmentPActiveSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 to 3 for the root and the three views with expressions, 4 to 6
        // for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPActiveSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ru.telvolin.design.Button) bindings[2]
            , (ru.telvolin.design.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // These four views were matched through their tags; the tags are cleared once mapping no
        // longer needs them.
        this.continueBtn.setTag(null);
        this.finishBtn.setTag(null);
        this.frameLayout6.setTag(null);
        this.textView14.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, which the 0x3 mask in executeBindings treats as a reason to
                // recompute everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True before the first executeBindings, since the flags start with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id this binding uses for state, the same one passed to notifyPropertyChanged;
        // any other id is ignored and reported as not set.
        if (4 == variableId) {
            setState((ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionViewModel.UIState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(@Nullable ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionViewModel.UIState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setState arriving during the work
        // below sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stateComputerName = null;
        boolean stateResumeBtnClickable = false;
        boolean stateCloseBtnClickable = false;
        ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionViewModel.UIState state = mState;
        java.lang.String pActiveSessionViewModelPActiveSessionScreenRUMTSMiviviaTvPhoneUiSessionsSessionOnDeviceStateComputerNameToUpperCase = null;
        java.lang.String stateComputerNameToUpperCase = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With state null, both clickable flags stay false and the name stays null, so the
                // formatted text gets a null argument.
                if (state != null) {
                    // read state.computerName
                    stateComputerName = state.getComputerName();
                    // read state.resumeBtnClickable
                    stateResumeBtnClickable = state.getResumeBtnClickable();
                    // read state.closeBtnClickable
                    stateCloseBtnClickable = state.getCloseBtnClickable();
                }


                // Example: computerName "pc-1" becomes "PC-1" before it is formatted into
                // session_on_device.
                if (stateComputerName != null) {
                    // read state.computerName.toUpperCase()
                    stateComputerNameToUpperCase = stateComputerName.toUpperCase();
                }
            // read @string/session_on_device(state.computerName.toUpperCase())
            pActiveSessionViewModelPActiveSessionScreenRUMTSMiviviaTvPhoneUiSessionsSessionOnDeviceStateComputerNameToUpperCase = textView14.getResources().getString(R.string.session_on_device, stateComputerNameToUpperCase);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.continueBtn.setClickable(stateResumeBtnClickable);
            this.finishBtn.setClickable(stateCloseBtnClickable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, pActiveSessionViewModelPActiveSessionScreenRUMTSMiviviaTvPhoneUiSessionsSessionOnDeviceStateComputerNameToUpperCase);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
