/*
 * Binds a ServerUI model to the views of the TV computer card. The constructor maps the inflated
 * view tree into a 24-slot array, hands the typed views to the base class and keeps three of them
 * itself, then marks everything dirty. setModel and invalidateAll set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits, reads each model
 * getter once, derives texts and visibility values, and writes them all to the views. A null model
 * still produces a full pass, using default values.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.mivivia_tv.R;

/**
 * Concrete binding for the computer card; the view fields it writes, other than the three declared
 * below, are inherited from CardComputerTvBinding.
 */
public class CardComputerTvBindingImpl extends CardComputerTvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids belong to views that receive no bound values but still need a slot in the
        // bindings array. They fill indices 12 through 23, after slots 0 through 11, whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.computer_skeleton, 12);
        sViewsWithIds.put(R.id.header_skeleton, 13);
        sViewsWithIds.put(R.id.computer_name_skeleton, 14);
        sViewsWithIds.put(R.id.labels_skeleton, 15);
        sViewsWithIds.put(R.id.system_info_skeleton, 16);
        sViewsWithIds.put(R.id.computer_content, 17);
        sViewsWithIds.put(R.id.header, 18);
        sViewsWithIds.put(R.id.ping_container, 19);
        sViewsWithIds.put(R.id.labels, 20);
        sViewsWithIds.put(R.id.saves_support, 21);
        sViewsWithIds.put(R.id.need_steam_account, 22);
        sViewsWithIds.put(R.id.system_info, 23);
    }
    /**
     * The card at slot 0 and the two label views are kept here because the base-class constructor
     * does not receive them. saveSupportLabel's visibility follows saveSupport and
     * steamAccountLabel's follows needSteamAccount.
     */
    @NonNull
    private final androidx.cardview.widget.CardView cardRoot;
    @NonNull
    private final android.widget.TextView saveSupportLabel;
    @NonNull
    private final android.widget.TextView steamAccountLabel;

    public CardComputerTvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an array of 24 slots, which the private
        // constructor then casts into typed views; every index read there must be below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CardComputerTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observed local fields, which is why
        // onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Tags on slots 0 through 11 are cleared once the array is built; cardRoot and the two
        // labels are assigned in between because only this class holds them.
        this.computerName.setTag(null);
        this.computerPrice.setTag(null);
        this.computerPriceNew.setTag(null);
        this.computerPriceOld.setTag(null);
        this.cpu.setTag(null);
        this.gameLauncher.setTag(null);
        this.gpu.setTag(null);
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.saveSupportLabel = (android.widget.TextView) bindings[4];
        this.saveSupportLabel.setTag(null);
        this.steamAccountLabel = (android.widget.TextView) bindings[5];
        this.steamAccountLabel.setTag(null);
        this.ping.setTag(null);
        this.priceContainer.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then replaces the all-ones
        // starting flags with the invalidate bit, so the first executeBindings does a full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending model bit is dropped. Bit 0x2 alone
                // still passes the 0x3 test in executeBindings, so the full bind happens either
                // way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the initial all-ones value, until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the same id that setModel notifies, is handled. Any other id leaves
        // the binding untouched and returns false, so the caller can tell that the variable is not
        // part of this layout.
        if (3 == variableId) {
            setModel((ru.telvolin.mivivia_tv.television.servers.ServerUI) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.telvolin.mivivia_tv.television.servers.ServerUI Model) {
        // The reference is stored before the dirty bit is set, so a bind triggered by that bit
        // sees the new model; the views themselves change only later, in executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the ServerUI object are not
        // noticed; the views update only after setModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setModel that arrives during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long model_ping = 0;
        java.lang.String modelGpu = null;
        boolean modelSaveSupport = false;
        java.math.BigDecimal modelNewPrice = null;
        boolean modelEqualsSteam = false;
        java.lang.String modelCpu = null;
        java.math.BigDecimal modelPrice = null;
        java.lang.String modelEqualsSteamGameLauncherText = null;
        java.lang.String TextUtilToStringModelPing = null;
        java.lang.String pingValueText = null;
        int androidXDatabindingViewDataBinding0Int8int0int8 = 0;
        java.lang.String modelName = null;
        boolean modelNeedSteamAccount = false;
        int androidXDatabindingViewDataBinding1Int8int0int8 = 0;
        int androidXDatabindingViewDataBinding2Int8int0int8 = 0;
        boolean modelPriceEqualsModelNewPrice = false;
        int modelPriceEqualsModelNewPriceViewVISIBLEViewGONE = 0;
        boolean modelPriceEqualsModelNewPriceBoolean1false = false;
        // The model is read once into a local, so the whole pass works on one reference even if
        // setModel swaps it meanwhile.
        ru.telvolin.mivivia_tv.television.servers.ServerUI model = mModel;

        // Either bit 0x1 (model set) or bit 0x2 (invalidate) selects the full pass; with neither,
        // nothing is computed or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: texts and prices stay null,
                // booleans false and ping 0.
                if (model != null) {
                    // read model.ping
                    model_ping = model.getPing();
                    // read model.gpu
                    modelGpu = model.getGpu();
                    // read model.saveSupport
                    modelSaveSupport = model.getSaveSupport();
                    // read model.newPrice
                    modelNewPrice = model.getNewPrice();
                    // read "steam".equals(model.launcher)
                    modelEqualsSteam = "steam".equals(model.getLauncher());
                    // read model.cpu
                    modelCpu = model.getCpu();
                    // read model.name
                    modelName = model.getName();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.needSteamAccount
                    modelNeedSteamAccount = model.getNeedSteamAccount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSaveSupport) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelEqualsSteam) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelNeedSteamAccount) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (model.ping)
                TextUtilToStringModelPing = java.lang.String.valueOf(model_ping);

            // The save-support label is VISIBLE only when saveSupport is true; otherwise GONE
            // removes it from the layout instead of leaving a gap.
            androidXDatabindingViewDataBinding1Int8int0int8 = ((modelSaveSupport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "steam".equals(model.launcher) ? @string/steam_launchers : @string/other_launchers
                modelEqualsSteamGameLauncherText = ((modelEqualsSteam) ? (gameLauncher.getResources().getString(R.string.steam_launchers)) : (gameLauncher.getResources().getString(R.string.other_launchers)));
                // read (model.needSteamAccount) ? (View.VISIBLE) : (View.GONE)
                androidXDatabindingViewDataBinding2Int8int0int8 = ((modelNeedSteamAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (model.newPrice != null) ? (model.newPrice.equals(model.price)) : (false)
                modelPriceEqualsModelNewPrice = ((modelNewPrice != null) ? (modelNewPrice.equals(modelPrice)) : (false));
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelPriceEqualsModelNewPrice) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read @string/ping_value
                    pingValueText = ping.getResources().getString(R.string.ping_value, TextUtilToStringModelPing);
                // read (model.newPrice.equals(model.price)) ? (View.VISIBLE) : (View.GONE)
                modelPriceEqualsModelNewPriceViewVISIBLEViewGONE = ((modelPriceEqualsModelNewPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !(model.newPrice.equals(model.price))
                modelPriceEqualsModelNewPriceBoolean1false = !(modelPriceEqualsModelNewPrice);
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelPriceEqualsModelNewPriceBoolean1false) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read (!(model.newPrice.equals(model.price))) ? (View.VISIBLE) : (View.GONE)
                    androidXDatabindingViewDataBinding0Int8int0int8 = ((modelPriceEqualsModelNewPriceBoolean1false) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.computerName, modelName);
            // computerPrice and priceContainer get opposite visibility. When newPrice is non-null
            // and BigDecimal.equals(price) holds, computerPrice is VISIBLE and priceContainer
            // GONE. For price 100 and newPrice 80, for a null newPrice, or for 100 against 100.00
            // (equals compares scale too), it is the reverse.
            this.computerPrice.setVisibility(modelPriceEqualsModelNewPriceViewVISIBLEViewGONE);
                // computerPrice and computerPriceOld both receive model.price, while
                // computerPriceNew receives newPrice; formatting and null handling are left to the
                // setPrice adapter.
                ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt.setPrice(this.computerPrice, modelPrice);
            ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt.setPrice(this.computerPriceNew, modelNewPrice);
                ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt.setPrice(this.computerPriceOld, modelPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cpu, modelCpu);
            // The launcher text is steam_launchers only when the launcher equals "steam" exactly;
            // a null launcher or any other value, including "Steam", gives other_launchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameLauncher, modelEqualsSteamGameLauncherText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gpu, modelGpu);
            this.saveSupportLabel.setVisibility(androidXDatabindingViewDataBinding1Int8int0int8);
            // The Steam-account label follows needSteamAccount the same way: VISIBLE when true,
            // GONE when false.
            this.steamAccountLabel.setVisibility(androidXDatabindingViewDataBinding2Int8int0int8);
            // The ping text is the ping_value resource formatted with the ping number as a string.
            // A null model leaves ping at 0, so the text is still shown, formatted with "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ping, pingValueText);
            this.priceContainer.setVisibility(androidXDatabindingViewDataBinding0Int8int0int8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
