/*
 * Binds a GameModel to the card_game_tv views. The constructor maps the view tree into 13 slots,
 * passes them to CardGameTvBinding and marks everything dirty. setModel and invalidateAll set bits
 * in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits and writes image, name, price and save-support values in one pass. Whether a model is
 * present decides which of gameContent and gameSkeleton is visible.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.mivivia_tv.R;

public class CardGameTvBindingImpl extends CardGameTvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound values and fill slots 7 through 12; slots 0 through 6
        // are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.game_image_skeleton, 7);
        sViewsWithIds.put(R.id.game_name_skeleton, 8);
        sViewsWithIds.put(R.id.game_save_support_skeleton, 9);
        sViewsWithIds.put(R.id.game_info, 10);
        sViewsWithIds.put(R.id.game_price_container, 11);
        sViewsWithIds.put(R.id.metacritic_value, 12);
    }

    public CardGameTvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size, 13, covers slots 0 through 12 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardGameTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags on slots 0 through 6 after mapping. setRootTag and invalidateAll then
        // register the root and force a full first pass.
        this.gameCard.setTag(null);
        this.gameContent.setTag(null);
        this.gameImage.setTag(null);
        this.gameName.setTag(null);
        this.gamePrice.setTag(null);
        this.gameSaveSupport.setTag(null);
        this.gameSkeleton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2; that bit alone passes the 0x3 test in
                // executeBindings.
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
        // Variable id 3 is the only one accepted and goes to setModel. A non-null value that is
        // not a GameModel throws ClassCastException; any other id returns false.
        if (3 == variableId) {
            setModel((ru.telvolin.mivivia_tv.ui.GameModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ru.telvolin.mivivia_tv.ui.GameModel Model) {
        // Stores the model, sets bit 0x1 under the lock, notifies id 3 and requests a rebind; the
        // views change later, in executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes inside a GameModel are not seen until setModel or
        // invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel during this pass leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.math.BigDecimal modelPrice = null;
        int androidXDatabindingViewDataBinding2Int8int0int8 = 0;
        java.lang.String modelName = null;
        int androidXDatabindingViewDataBinding1Int8int0int8 = 0;
        boolean modelSavesOnline = false;
        boolean modelNullModelNullTrueFalse = false;
        boolean modelNullModelNullFalseTrue = false;
        java.lang.String modelImageUrl = null;
        int androidXDatabindingViewDataBinding0Int8int0int8 = 0;
        ru.telvolin.mivivia_tv.ui.GameModel model = mModel;

        // Either the model bit 0x1 or the invalidate bit 0x2 selects a full pass.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves imageUrl, name and price null and savesOnline false.
                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.savesOnline
                    modelSavesOnline = model.getSavesOnline();
                    // read model.name
                    modelName = model.getName();
                    // read model.price
                    modelPrice = model.getPrice();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSavesOnline) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // The two flags are complements. For a non-null model gameContent becomes VISIBLE and
            // gameSkeleton GONE; for null it is the reverse, so exactly one of the two shows.
            modelNullModelNullTrueFalse = (model != null) ? true : false;
            modelNullModelNullFalseTrue = (model == null) ? true : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(modelNullModelNullTrueFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelNullModelNullFalseTrue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // gameSaveSupport is VISIBLE only when savesOnline is true, and GONE otherwise.
            androidXDatabindingViewDataBinding1Int8int0int8 = ((modelSavesOnline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (model != null) ? (View.VISIBLE) : (View.GONE)
                androidXDatabindingViewDataBinding0Int8int0int8 = ((modelNullModelNullTrueFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (model == null) ? (View.VISIBLE) : (View.GONE)
                androidXDatabindingViewDataBinding2Int8int0int8 = ((modelNullModelNullFalseTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.gameContent.setVisibility(androidXDatabindingViewDataBinding0Int8int0int8);
            // Loading the image for the URL, even a null one, is left to the setGameImage adapter;
            // price formatting is likewise left to setGamePrice.
            ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt.setGameImage(this.gameImage, modelImageUrl);
            // The name is written with TextView.setText directly, so a null model sets null text,
            // which TextView shows as empty.
            this.gameName.setText(modelName);
                ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt.setGamePrice(this.gamePrice, modelPrice);
            this.gameSaveSupport.setVisibility(androidXDatabindingViewDataBinding1Int8int0int8);
            this.gameSkeleton.setVisibility(androidXDatabindingViewDataBinding2Int8int0int8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
