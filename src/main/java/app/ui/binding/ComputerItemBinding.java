/*
 * Binds one ServerUI to a computer card. The constructor finds the card's views through mapViews,
 * passes them to ComputerItemViewHolder, marks an initial bind with dirty bit 2 and calls
 * requestRebind. setComputer stores the model, sets dirty bit 1 and calls requestRebind again.
 * executeBindings then takes and clears dirtyFlags under the object lock, derives every text and
 * visibility from the current computer, and writes them to the views only when bit 1 or 2 was set.
 * After construction, every access to dirtyFlags sits in a synchronized block.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.math.BigDecimal;

import adapters.TextAdapter;
import bindingbase.DataBindingBase;
import ru.telvolin.mivivia_tv.television.servers.BindingAdaptersKt;
import ru.telvolin.mivivia.R;
import servers.ServerUI;

public final class ComputerItemBinding extends ComputerItemViewHolder {
    /**
     * Maps view ids from the layout to their slot in the 24-entry array built by mapViews; these
     * ids cover slots 12 to 23.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Bit 1 means the computer changed and bit 2 means the first bind is still due. The
     * constructor replaces the initial -1 with 2, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    private final TextView savesSupportLabel;
    private final TextView steamAccountLabel;

    static {
        viewIdToIndex.put(R.id.computer_skeleton, 12);
        viewIdToIndex.put(R.id.header_skeleton, 13);
        viewIdToIndex.put(R.id.computer_name_skeleton, 14);
        viewIdToIndex.put(R.id.labels_skeleton, 15);
        viewIdToIndex.put(R.id.system_info_skeleton, 16);
        viewIdToIndex.put(R.id.computer_content, 17);
        viewIdToIndex.put(R.id.header, 18);
        viewIdToIndex.put(R.id.ping_container, 19);
        viewIdToIndex.put(R.id.labels, 20);
        viewIdToIndex.put(R.id.saves_support, 21);
        viewIdToIndex.put(R.id.need_steam_account, 22);
        viewIdToIndex.put(R.id.system_info, 23);
    }

    public ComputerItemBinding(View view) {
        this(view, mapViews(view));
    }

    private ComputerItemBinding(View view, Object[] views) {
        // The slot numbers must match viewIdToIndex and the layout. For example, slot 17
        // (computer_content) becomes contentLayout and slot 12 (computer_skeleton) becomes
        // skeletonLayout; a wrong slot gives a ClassCastException or a view bound to the wrong
        // field.
        super(view, (RelativeLayout) views[17], (TextView) views[1], (TextView) views[11], (TextView) views[9], (TextView) views[10], (RelativeLayout) views[12], (TextView) views[7], (TextView) views[3], (TextView) views[6], (TextView) views[2], (LinearLayout) views[8]);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.newPriceView.setTag(null);
        this.oldPriceView.setTag(null);
        this.cpuView.setTag(null);
        this.launchersView.setTag(null);
        this.gpuView.setTag(null);
        ((CardView) views[0]).setTag(null);
        this.savesSupportLabel = (TextView) views[4];
        this.savesSupportLabel.setTag(null);
        this.steamAccountLabel = (TextView) views[5];
        this.steamAccountLabel.setTag(null);
        this.pingView.setTag(null);
        this.discountContainer.setTag(null);
        // Stores this binding on the root view under the dataBinding key, so code holding only the
        // view can get back to its binding.
        view.setTag(R.id.dataBinding, this);
        // Bit 2 requests the first full bind, so the card gets its default state even before
        // setComputer is called.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    // Collects the layout's views, indexed by their binding position.
    private static Object[] mapViews(View view) {
        SparseIntArray array = viewIdToIndex;
        Object[] views = new Object[24];
        // Fills the array in place from the view tree, using the id table for slots 12 to 23.
        DataBindingBase.mapBindings(view, views, array, true);
        return views;
    }

    /** Binds [computer] to the card on the next frame. */
    public final void setComputer(ServerUI computer) {
        // The dirty bit makes the next executeBindings pass, scheduled by requestRebind, rebuild
        // every view from this computer. Two calls before that pass bind only the last computer.
        this.computer = computer;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing the flags in one locked step means a setComputer call made during
        // this pass sets bit 1 again and gets its own later pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ServerUI computer = this.computer;
        // Bits 1 and 2 are the only request bits; the higher bits set below record which branch
        // each condition took.
        long changed = flags & 3L;
        String gpu = null;
        BigDecimal newPrice;
        BigDecimal price;
        String cpu;
        String name;
        boolean unavailable;
        int steamAccountVisibility;
        String pingText;
        String launchersText;
        int priceVisibility;
        int discountVisibility;
        if (changed != 0L) {
            long ping;
            boolean compatible;
            boolean needSteamAccount;
            String launcher = null;
            // A null computer binds as empty text, ping 0, an incompatible version and no
            // steam-account requirement, and leaves gpu null.
            if (computer != null) {
                ping = computer.getPing();
                gpu = computer.getGpu();
                compatible = computer.isCompatibleVersion();
                newPrice = computer.getNewPrice();
                cpu = computer.getCpu();
                name = computer.getName();
                launcher = computer.getLauncher();
                price = computer.getPrice();
                needSteamAccount = computer.getNeedSteamAccount();
            } else {
                newPrice = null;
                cpu = null;
                name = null;
                price = null;
                ping = 0L;
                compatible = false;
                needSteamAccount = false;
            }
            if (changed != 0L) {
                flags |= needSteamAccount ? 8L : 4L;
            }
            // The ping number becomes plain text, so 42 gives "42", which pingText below inserts
            // into the ping_value resource string.
            String pingValue = String.valueOf(ping);
            unavailable = !compatible;
            // 0 and 8 are View.VISIBLE and View.GONE, so the steam-account label shows only when
            // the computer requires it.
            steamAccountVisibility = needSteamAccount ? 0 : 8;
            // Bit 0x400 marks a compatible computer; the saves-support step below reads it.
            if ((flags & 3L) != 0L) {
                if (!compatible) {
                    flags |= 0x800L;
                } else {
                    flags |= 0x400L;
                }
            }
            boolean isSteam;
            // Only the exact, case-sensitive launcher value "steam" selects steam_launchers; any
            // other value, or null, selects other_launchers.
            if (launcher != null) {
                isSteam = launcher.equals("steam");
            } else {
                isSteam = false;
            }
            if ((flags & 3L) != 0L) {
                flags |= isSteam ? 512L : 256L;
            }
            boolean samePrice;
            // BigDecimal.equals also compares scale, so 100 and 100.00 count as different prices
            // and show the discount. A null newPrice also counts as different.
            if (newPrice != null) {
                samePrice = newPrice.equals(price);
            } else {
                samePrice = false;
            }
            if ((flags & 3L) != 0L) {
                flags |= samePrice ? 32L : 16L;
            }
            pingText = this.pingView.getResources().getString(R.string.ping_value, pingValue);
            Resources resources;
            int launchersRes;
            if (isSteam) {
                resources = this.launchersView.getResources();
                launchersRes = R.string.steam_launchers;
            } else {
                resources = this.launchersView.getResources();
                launchersRes = R.string.other_launchers;
            }
            launchersText = resources.getString(launchersRes);
            // Exactly one of priceView and discountContainer is visible. With price 100 and
            // newPrice 80, priceView is gone and discountContainer shows.
            priceVisibility = samePrice ? 0 : 8;
            if ((flags & 3L) != 0L) {
                flags |= !samePrice ? 8192L : 4096L;
            }
            discountVisibility = !samePrice ? 0 : 8;
        } else {
            launchersText = null;
            newPrice = null;
            cpu = null;
            pingText = null;
            name = null;
            price = null;
            discountVisibility = 0;
            steamAccountVisibility = 0;
            priceVisibility = 0;
            unavailable = false;
        }
        // Saves support is only looked at for a compatible computer.
        long compatibleFlag = flags & 0x400L;
        // Saves support is read only when 0x400 was set above. A compatible computer whose
        // getSaveSupport is false gets the label set to GONE.
        int savesSupportVisibility;
        if (compatibleFlag != 0L) {
            boolean saveSupport;
            if (computer != null) {
                saveSupport = computer.getSaveSupport();
            } else {
                saveSupport = false;
            }
            if (compatibleFlag != 0L) {
                flags |= saveSupport ? 128L : 64L;
            }
            if (!saveSupport) {
                savesSupportVisibility = 8;
            } else {
                savesSupportVisibility = 0;
            }
        } else {
            savesSupportVisibility = 0;
        }
        // An incompatible computer arrives here with visibility 0 because bit 0x400 was not set,
        // so this check is what hides the saves label for it.
        long pending = flags & 3L;
        if (pending != 0L) {
            if (unavailable) {
                savesSupportVisibility = 8;
            }
        } else {
            savesSupportVisibility = 0;
        }
        // All view writes happen together and only when bit 1 or 2 was pending; a pass without
        // them leaves the card untouched.
        if (pending != 0L) {
            TextAdapter.setText(this.nameView, name);
            this.priceView.setVisibility(priceVisibility);
            BindingAdaptersKt.setPrice(this.priceView, price);
            BindingAdaptersKt.setPrice(this.newPriceView, newPrice);
            BindingAdaptersKt.setPrice(this.oldPriceView, price);
            TextAdapter.setText(this.cpuView, cpu);
            TextAdapter.setText(this.launchersView, launchersText);
            TextAdapter.setText(this.gpuView, gpu);
            this.savesSupportLabel.setVisibility(savesSupportVisibility);
            this.steamAccountLabel.setVisibility(steamAccountVisibility);
            TextAdapter.setText(this.pingView, pingText);
            this.discountContainer.setVisibility(discountVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true from construction until an executeBindings pass clears the flags, and again
        // after each setComputer.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
