/*
 * Implements the computer list item binding. It maps the layout's views into an array once, keeps
 * a bitmask of pending changes, and in executeBindings turns the current ComputerModel into texts
 * and visibilities. setComputer and invalidateAll only set bits and request a rebind. The real
 * work happens later in executeBindings, which takes and clears the mask under the lock, then
 * reads the model outside it. A null model shows the placeholder group and hides the content
 * group; a non-null model does the reverse and fills the name, price, CPU, GPU, ping, launcher and
 * cloud-save views. Bit 0x1 marks a changed computer and 0x2 a full refresh.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.mivivia_tv.R;

public class ComputersListItemBindingImpl extends ComputersListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. Slots 0 to 9 hold the tagged bound views and slots 10 to 24 come from this
     * table, 25 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textView9, 12);
        sViewsWithIds.put(R.id.textView10, 13);
        sViewsWithIds.put(R.id.need_steam, 14);
        sViewsWithIds.put(R.id.frameLayout5, 15);
        sViewsWithIds.put(R.id.frameLayout2, 16);
        sViewsWithIds.put(R.id.frameLayout3, 17);
        sViewsWithIds.put(R.id.frameLayout4, 18);
        sViewsWithIds.put(R.id.frameLayout12, 19);
        sViewsWithIds.put(R.id.frameLayout13, 20);
        sViewsWithIds.put(R.id.frameLayout14, 21);
        sViewsWithIds.put(R.id.frameLayout15, 22);
        sViewsWithIds.put(R.id.frameLayout16, 23);
        sViewsWithIds.put(R.id.barrier2, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ComputersListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an array of 25 views, matching the slot
        // indexes used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ComputersListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags removes the data-binding markers from these views after mapBindings
        // has used them to find their slots.
        this.cardContent.setTag(null);
        this.cardPlaceholders.setTag(null);
        this.computerName.setTag(null);
        this.computerPrice.setTag(null);
        this.cpu.setTag(null);
        this.gameLauncher.setTag(null);
        this.gpu.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ping.setTag(null);
        this.saveInCloud.setTag(null);
        // Registers this binding on the root view so a later lookup on that view can find it.
        setRootTag(root);
        // Schedules the first full bind, so views get their placeholder state even if setComputer
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 is replaced.
                // executeBindings treats 0x1 and 0x2 alike through the 0x3 mask, so no update is
                // lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of computer. Any other id returns false and leaves the state
        // unchanged.
        if (1 == variableId) {
            setComputer((ru.telvolin.mivivia_tv.ui.ComputerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComputer(@Nullable ru.telvolin.mivivia_tv.ui.ComputerModel Computer) {
        // The field is written before the dirty bit is set and the rebind is requested, so that
        // rebind reads the new model.
        this.mComputer = Computer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for property id 1 before the rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: the local field count is 0, so no observable fields are registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step. A setComputer that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.telvolin.mivivia_tv.ui.ComputerModel computer = mComputer;
        long computerModelPing = 0L;
        java.lang.Object computerModelPrice = null;
        java.lang.String computerModelLauncher = null;
        java.lang.String computerModelGpu = null;
        java.lang.String computerModelName = null;
        boolean computerModelSaveSupport = false;
        java.lang.String computerModelCpu = null;
        boolean computerNotNull = false;
        boolean computerIsNull = false;
        boolean launcherIsSteam = false;
        java.lang.String pingValueText = null;
        java.lang.String priceValue = null;
        java.lang.String priceText = null;
        java.lang.String launcherText = null;
        int cardContentVisibility = 0;
        int cardPlaceholdersVisibility = 0;
        int saveInCloudVisibility = 0;

        // 0x3 covers both a computer change and a full refresh. With neither bit set, the pass
        // changes no view.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null computer the locals keep their defaults: ping 0, price null, the
                // strings null, and saveSupport false.
                if (computer != null) {
                    // read computer.ping
                    computerModelPing = computer.getPing();
                    // read computer.price
                    computerModelPrice = computer.getPrice();
                    // read computer.launcher
                    computerModelLauncher = computer.getLauncher();
                    // read computer.gpu
                    computerModelGpu = computer.getGpu();
                    // read computer.name
                    computerModelName = computer.getName();
                    // read computer.saveSupport
                    computerModelSaveSupport = computer.getSaveSupport();
                    // read computer.cpu
                    computerModelCpu = computer.getCpu();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(computerModelSaveSupport) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read computer != null
            computerNotNull = computer != null;
            // read computer == null
            computerIsNull = computer == null;
            // computerNotNull and computerIsNull are always opposites, so after a pass exactly one
            // of cardContent and cardPlaceholders is VISIBLE and the other GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(computerNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(computerIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read @string/ping_value
                pingValueText = this.ping.getResources().getString(R.string.ping_value, computerModelPing);
                // read String.valueOf(computer.price)
                priceValue = java.lang.String.valueOf(computerModelPrice);
                // read computer.saveSupport ? View.VISIBLE : View.GONE
                saveInCloudVisibility = (computerModelSaveSupport) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read computer != null ? View.VISIBLE : View.GONE
                cardContentVisibility = (computerNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read computer == null ? View.VISIBLE : View.GONE
                cardPlaceholdersVisibility = (computerIsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read computer.launcher.equals("steam")
                if (computerModelLauncher != null) {
                    // Only an exact, case-sensitive "steam" selects steam_launchers. Null or any
                    // other value, such as "Steam", gives other_launchers.
                    launcherIsSteam = computerModelLauncher.equals("steam");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(launcherIsSteam) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read String.format(@string/computer_price, String.valueOf(computer.price))
                priceText = java.lang.String.format(this.computerPrice.getResources().getString(R.string.computer_price), priceValue);
                // read launcherIsSteam ? @string/steam_launchers : @string/other_launchers
                launcherText = this.gameLauncher.getResources().getString((launcherIsSteam) ? (R.string.steam_launchers) : (R.string.other_launchers));
        }
        // All ten views are updated together whenever 0x3 was set. For a null model, the price
        // text is computer_price formatted with the four-character string "null", which
        // String.valueOf returns for a null Object, and the ping text is ping_value formatted with
        // 0.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardContent.setVisibility(cardContentVisibility);
            this.cardPlaceholders.setVisibility(cardPlaceholdersVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.computerName, computerModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.computerPrice, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cpu, computerModelCpu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameLauncher, launcherText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gpu, computerModelGpu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ping, pingValueText);
            // Passes the raw ping number, not the formatted text, to the project's colorFromPing
            // adapter. With a null model that number is 0.
            ru.telvolin.mivivia_tv.common.utils.adapters.BindingAdaptersKt.colorFromPing(this.ping, computerModelPing);
            // GONE rather than INVISIBLE, so the view takes no space in the layout when cloud save
            // is not supported.
            this.saveInCloud.setVisibility(saveInCloudVisibility);
        }
    }
}
