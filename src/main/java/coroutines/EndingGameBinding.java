/*
 * A ViewBinding that holds the views of one of three layouts. Instances come from bind (kind 0),
 * the dialog constructor (kind taken from its caller) or the grid constructor (kind 6). All three
 * go through the private full constructor, which takes every field and gets null for the views of
 * the layouts not bound. The views of the first two layouts are public fields; the grid's views
 * are private and read through getters.
 */
package coroutines;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.devices.ViewFinder;
import app.ui.binding.CancelDialogBinding;
import ru.telvolin.mivivia.R;

/**
 * One binding class shared by three layouts; kind tells which one is bound: 0 the settings screen
 * (fragment_settings), 5 the ending-game dialog, 6 the games grid (fragment_games). Only the views
 * of the bound layout are set; the others stay null.
 */
public final class EndingGameBinding implements ViewBinding {
    /**
     * Every entry sets it, but the dialog constructor passes on whatever its caller gives, so only
     * bind and the grid constructor fix its value.
     */
    public final int kind;
    public final View rootView;

    /**
     * This field and the three buttons below it are set only by bind and are null otherwise.
     */
    public final TextView appVersionTextView;
    public final LinearLayout promoCodesButton;
    public final LinearLayout gamepadButton;
    public final LinearLayout logoutButton;

    /**
     * Set only by the dialog constructor, and null for the other two layouts.
     */
    public final Group container;
    public final View finishButton;
    /**
     * A nested binding of its own, not a view.
     */
    public final CancelDialogBinding preloader;
    public final View returnButton;

    /**
     * Non-null only when the grid constructor built the binding.
     */
    private final RecyclerView continuePlayingGrid;
    private final VerticalGridView gamesGrid;
    private final TextView gamesTittle;
    private final LinearLayout panel;

    private EndingGameBinding(int kind, View rootView, TextView appVersionTextView, LinearLayout promoCodesButton,
                              LinearLayout gamepadButton, LinearLayout logoutButton, Group container, View finishButton,
                              CancelDialogBinding preloader, View returnButton, RecyclerView continuePlayingGrid,
                              VerticalGridView gamesGrid, TextView gamesTittle, LinearLayout panel) {
        this.kind = kind;
        this.rootView = rootView;
        this.appVersionTextView = appVersionTextView;
        this.promoCodesButton = promoCodesButton;
        this.gamepadButton = gamepadButton;
        this.logoutButton = logoutButton;
        this.container = container;
        this.finishButton = finishButton;
        this.preloader = preloader;
        this.returnButton = returnButton;
        this.continuePlayingGrid = continuePlayingGrid;
        this.gamesGrid = gamesGrid;
        this.gamesTittle = gamesTittle;
        this.panel = panel;
    }

    /** The ending-game dialog: its group, both buttons and the preloader it wraps. */
    public EndingGameBinding(View root, Group container, View finishButton, CancelDialogBinding preloader,
                             View returnButton, int kind) {
        this(kind, root, null, null, null, null, container, finishButton, preloader, returnButton,
                null, null, null, null);
    }

    /** The games grid: the continue-playing row, the grid, its title and the side panel. */
    public EndingGameBinding(View root, RecyclerView continuePlayingGrid, VerticalGridView gamesGrid,
                             TextView gamesTittle, LinearLayout panel) {
        this(6, root, null, null, null, null, null, null, null, null,
                continuePlayingGrid, gamesGrid, gamesTittle, panel);
    }

    /**
     * Binds the settings screen; a missing child throws NullPointerException naming it.
     */
    public static EndingGameBinding bind(View rootView) {
        // id always holds the last id looked up, so when the chain stops at a null child the
        // message names that view. For example, with promo_codes_button missing, id is
        // R.id.promo_codes_button at the throw.
        int id = R.id.appVersionTextView;
        // The cast throws ClassCastException if a view of another type has this id.
        TextView appVersionTextView = (TextView) ViewFinder.findChild(rootView, id);
        if (appVersionTextView != null) {
            id = R.id.promo_codes_button;
            LinearLayout promoCodesButton = (LinearLayout) ViewFinder.findChild(rootView, id);
            if (promoCodesButton != null) {
                id = R.id.gamepad_button;
                LinearLayout gamepadButton = (LinearLayout) ViewFinder.findChild(rootView, id);
                if (gamepadButton != null) {
                    id = R.id.logout_button;
                    LinearLayout logoutButton = (LinearLayout) ViewFinder.findChild(rootView, id);
                    if (logoutButton != null) {
                        // All four views were found: the binding gets kind 0, and every dialog and
                        // grid view is null.
                        return new EndingGameBinding(0, rootView, appVersionTextView, promoCodesButton,
                                gamepadButton, logoutButton, null, null, null, null, null, null, null, null);
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName gives the id's full
        // package:type/name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RecyclerView getContinuePlayingGrid() {
        return continuePlayingGrid;
    }

    public VerticalGridView getGamesGrid() {
        return gamesGrid;
    }

    public TextView getGamesTittle() {
        return gamesTittle;
    }

    public LinearLayout getPanel() {
        return panel;
    }

    @Override
    public View getRoot() {
        // The root of whichever layout was bound.
        return rootView;
    }
}
