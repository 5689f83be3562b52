/*
 * Implements the card_computer_auto_tv binding by first mapping the layout's views into numbered
 * slots. A single dirty-flag word then records what changed since the last pass. setModel and
 * invalidateAll set bits and request a rebind. executeBindings later takes and clears those bits,
 * derives visibilities and the price from the current ServerAutoUI, and pushes them into the
 * views. The skeleton and content containers always receive opposite visibilities.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.math.BigDecimal;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt;
import ru.telvolin.mivivia_tv.television.servers.ServerAutoUI;

public class CardComputerAutoTvBindingImpl extends CardComputerAutoTvBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no binding expressions are found by id into fixed slots:
        // computer_icon into slot 6 and header into slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.computer_icon, 6);
        sViewsWithIds.put(R.id.header, 7);
    }
    @NonNull
    private final CardView rootCard;

    public CardComputerAutoTvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns eight slots, indexed as the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardComputerAutoTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            );
        // Tags served only to place these views into slots and are cleared once mapped;
        // computerIcon and header are skipped because they were found by id.
        this.computerContent.setTag(null);
        this.computerDescription.setTag(null);
        this.computerName.setTag(null);
        this.computerPrice.setTag(null);
        this.computerSkeleton.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidation replaces any pending bits with
                // 0x2 alone, which still passes every 0x3 check in executeBindings.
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
        // Variable id 3 is the model; for any other id the method returns false to report it as
        // not handled.
        if (3 == variableId) {
            setModel((ServerAutoUI) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ServerAutoUI Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed and is set under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes 0, so there is never
        // a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setModel arriving mid-update sets fresh
            // bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BigDecimal modelPrice = null;
        ServerAutoUI.Type modelType = null;
        boolean modelTypePlaceholder = false;
        boolean modelTypeNotPlaceholder = false;
        ServerAutoUI model = mModel;
        int modelTypePlaceholderViewVISIBLEViewGONE = 0;
        int modelTypeNotPlaceholderViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, modelType stays null and counts as not a placeholder: content
                // becomes VISIBLE, skeleton GONE, and setPrice receives null.
                if (model != null) {
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.type
                    modelType = model.getType();
                }

                // read modelType == ServerAutoUI.Type.PLACEHOLDER
                modelTypePlaceholder = (modelType) == (ServerAutoUI.Type.PLACEHOLDER);
                // read modelType != ServerAutoUI.Type.PLACEHOLDER
                modelTypeNotPlaceholder = (modelType) != (ServerAutoUI.Type.PLACEHOLDER);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelTypePlaceholder) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelTypeNotPlaceholder) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // the skeleton is shown only for placeholders, the content only for real entries
                modelTypePlaceholderViewVISIBLEViewGONE = ((modelTypePlaceholder) ? (View.VISIBLE) : (View.GONE));
                modelTypeNotPlaceholderViewVISIBLEViewGONE = ((modelTypeNotPlaceholder) ? (View.VISIBLE) : (View.GONE));
        }

        // Example: a model of type PLACEHOLDER gives computerSkeleton VISIBLE and computerContent
        // GONE, while the description, name and price adapters still run.
        if ((dirtyFlags & 0x3L) != 0) {
            this.computerContent.setVisibility(modelTypeNotPlaceholderViewVISIBLEViewGONE);
            BindingAdaptersKt.setDescription(this.computerDescription, model);
            BindingAdaptersKt.setCategory(this.computerName, model);
            BindingAdaptersKt.setPrice(this.computerPrice, modelPrice);
            this.computerSkeleton.setVisibility(modelTypePlaceholderViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
