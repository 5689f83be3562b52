/*
 * Turns an inflated data-binding root view into its typed binding object, chosen by layout
 * resource id. The static table maps five layout ids to codes 1 to 5. b looks up the code, checks
 * that the root view's tag names the expected layout variant, builds the binding from the child
 * views, tags the root with it and calls k0 before returning it. a supplies the data binding
 * library's base-adapters mapper as a further mapper. An unknown layout id yields null rather than
 * an error.
 */
package ru.telvolin.mivivia_tv;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.ui.binding.CardComputerAutoTvBinding;
import app.ui.binding.CardGameTvBinding;
import app.ui.binding.ComputerItemBinding;
import app.ui.binding.ComputersListItemBinding;
import app.ui.binding.GameReviewBinding;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.mivivia.R;

import y0.a_2;
import y0.c_2;

public class DataBinderMapperImpl extends a_2 {
    /**
     * Maps a layout resource id to a binding code. SparseIntArray returns 0 for an absent key,
     * which b treats as "not handled here", so codes must start at 1.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 5 matches the five entries below. A new layout needs a new code and a
        // matching branch in b, or b returns null for it.
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.card_computer_auto_tv, 1);
        sparseIntArray.put(R.layout.card_computer_tv, 2);
        sparseIntArray.put(R.layout.card_game_tv, 3);
        sparseIntArray.put(R.layout.computers_list_item, 4);
        sparseIntArray.put(R.layout.games_list_item, 5);
    }

    @Override // y0.a_2
    public final List a() {
        // The list holds only the data binding library's base-adapters mapper, and a new list is
        // built on each call.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // y0.a_2
    public final c_2 b(View view, int layoutId) {
        // For example, a layoutId that is not among the five keys gives 0, so the method returns
        // null before reading the view's tag.
        int bindingType = layoutIds.get(layoutId);
        if (bindingType <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A recognised layout whose root has no tag is a hard error rather than a null result,
        // because the tag is what identifies the inflated variant.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (bindingType == 1) {
            // The tag must name the layout-television variant of this layout. The same layout from
            // another resource folder has a different tag and throws here.
            if (!"layout-television/card_computer_auto_tv_0".equals(tag)) {
                throw new IllegalArgumentException(android.support.v4.media.session.a_2.h(tag,
                        "The tag for card_computer_auto_tv is invalid. Received: "));
            }
            Object viewIds = CardComputerAutoTvBinding.viewsWithIds;
            // The array length and the slot indices used in the casts below must stay in step with
            // CardComputerAutoTvBinding.viewsWithIds and the layout.
            Object[] views = new Object[8];
            c_2.j0(view, views, CardComputerAutoTvBinding.viewsWithIds, true);
            CardComputerAutoTvBinding cardComputerAutoTvBinding = new CardComputerAutoTvBinding(view, (LinearLayout) views[2], (TextView) views[4], (TextView) views[3], (TextView) views[5], (LinearLayout) views[1]);
            // Invalidate everything, then mark the layout as needing a rebind.
            cardComputerAutoTvBinding.dirtyFlags = -1L;
            cardComputerAutoTvBinding.detailsLayout.setTag(null);
            cardComputerAutoTvBinding.statusText.setTag(null);
            cardComputerAutoTvBinding.nameText.setTag(null);
            LinearLayout linearLayout = (LinearLayout) views[7];
            cardComputerAutoTvBinding.infoText.setTag(null);
            cardComputerAutoTvBinding.contentLayout.setTag(null);
            ((CardView) views[0]).setTag(null);
            // The keyed tag R.id.dataBinding is separate from the plain tags cleared above, so the
            // root keeps its binding after the layout strings are removed.
            view.setTag(R.id.dataBinding, cardComputerAutoTvBinding);
            // This is set under the binding's own monitor, after the view tags are in place and
            // before k0. Every branch that builds its binding here repeats this order.
            synchronized (cardComputerAutoTvBinding) {
                cardComputerAutoTvBinding.dirtyFlags = 2L;
            }
            cardComputerAutoTvBinding.k0();
            return cardComputerAutoTvBinding;
        }
        if (bindingType == 2) {
            if (!"layout-television/card_computer_tv_0".equals(tag)) {
                throw new IllegalArgumentException(android.support.v4.media.session.a_2.h(tag,
                        "The tag for card_computer_tv is invalid. Received: "));
            }
            // This binding is built by its own constructor, with no flag reset, tag clearing or k0
            // call here, unlike the other four codes.
            return new ComputerItemBinding(view);
        }
        if (bindingType == 3) {
            if (!"layout-television/card_game_tv_0".equals(tag)) {
                throw new IllegalArgumentException(android.support.v4.media.session.a_2.h(tag,
                        "The tag for card_game_tv is invalid. Received: "));
            }
            Object viewIds = CardGameTvBinding.viewsWithIds;
            // There are thirteen slots. The constructor takes its card from slot 0 as cardView, so
            // clearing that field's tag also covers the root child.
            Object[] views = new Object[13];
            c_2.j0(view, views, CardGameTvBinding.viewsWithIds, true);
            CardGameTvBinding cardGameTvBinding = new CardGameTvBinding(view, (CardView) views[0], (RelativeLayout) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[6], (TextView) views[5], (RelativeLayout) views[1]);
            cardGameTvBinding.dirtyFlags = -1L;
            cardGameTvBinding.cardView.setTag(null);
            cardGameTvBinding.imageLayout.setTag(null);
            cardGameTvBinding.gameImage.setTag(null);
            cardGameTvBinding.titleText.setTag(null);
            cardGameTvBinding.descriptionText.setTag(null);
            cardGameTvBinding.subtitleText.setTag(null);
            cardGameTvBinding.contentLayout.setTag(null);
            view.setTag(R.id.dataBinding, cardGameTvBinding);
            synchronized (cardGameTvBinding) {
                cardGameTvBinding.dirtyFlags = 2L;
            }
            cardGameTvBinding.k0();
            return cardGameTvBinding;
        }
        if (bindingType == 4) {
            // List items come from the plain layout folder, so their tags start with layout/
            // rather than layout-television/.
            if (!"layout/computers_list_item_0".equals(tag)) {
                throw new IllegalArgumentException(android.support.v4.media.session.a_2.h(tag,
                        "The tag for computers_list_item is invalid. Received: "));
            }
            Object viewIds = ComputersListItemBinding.viewsWithIds;
            Object[] views = new Object[25];
            c_2.j0(view, views, ComputersListItemBinding.viewsWithIds, true);
            ComputersListItemBinding computersListItemBinding = new ComputersListItemBinding(view, (Group) views[8], (Group) views[9], (TextView) views[1], (TextView) views[5], (TextView) views[4], (TextView) views[6], (TextView) views[3], (TextView) views[14], (TextView) views[2], (TextView) views[7]);
            computersListItemBinding.dirtyFlags = -1L;
            computersListItemBinding.statusGroup.setTag(null);
            computersListItemBinding.detailsGroup.setTag(null);
            computersListItemBinding.nameText.setTag(null);
            computersListItemBinding.gpuText.setTag(null);
            computersListItemBinding.cpuText.setTag(null);
            computersListItemBinding.ramText.setTag(null);
            computersListItemBinding.regionText.setTag(null);
            ((ConstraintLayout) views[0]).setTag(null);
            computersListItemBinding.statusText.setTag(null);
            computersListItemBinding.priceText.setTag(null);
            view.setTag(R.id.dataBinding, computersListItemBinding);
            synchronized (computersListItemBinding) {
                computersListItemBinding.dirtyFlags = 2L;
            }
            computersListItemBinding.k0();
            return computersListItemBinding;
        }
        if (bindingType == 5) {
            if (!"layout/games_list_item_0".equals(tag)) {
                throw new IllegalArgumentException(android.support.v4.media.session.a_2.h(tag,
                        "The tag for games_list_item is invalid. Received: "));
            }
            Object viewIds = GameReviewBinding.viewsWithIds;
            Object[] views = new Object[10];
            c_2.j0(view, views, GameReviewBinding.viewsWithIds, true);
            GameReviewBinding gameReviewBinding = new GameReviewBinding(view, (CardView) views[2], (ImageView) views[3], (TextView) views[8], (TextView) views[6], (ImageView) views[4], (LinearLayout) views[1], (ImageView) views[5], (TextView) views[7]);
            gameReviewBinding.dirtyFlags = -1L;
            gameReviewBinding.cardView.setTag(null);
            gameReviewBinding.coverImage.setTag(null);
            gameReviewBinding.ratingText.setTag(null);
            gameReviewBinding.titleText.setTag(null);
            gameReviewBinding.platformIcon.setTag(null);
            gameReviewBinding.contentLayout.setTag(null);
            gameReviewBinding.favoriteIcon.setTag(null);
            ((ConstraintLayout) views[0]).setTag(null);
            gameReviewBinding.genreText.setTag(null);
            view.setTag(R.id.dataBinding, gameReviewBinding);
            synchronized (gameReviewBinding) {
                gameReviewBinding.dirtyFlags = 2L;
            }
            gameReviewBinding.k0();
            return gameReviewBinding;
        }
        // This cannot be reached with the current table, because codes 1 to 5 each have a branch.
        // A new code without a branch would return null here.
        return null;
    }
}
