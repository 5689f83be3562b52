/*
 * Holds the views of a settings screen for code that reads them after inflation: a list, two
 * panels, a comment Textarea, five radio buttons, a RadioGroup and a save button. The constructor
 * only stores its arguments and getRoot returns the root ConstraintLayout, so the binding adds no
 * behavior of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.design.Button;
import ru.telvolin.design.Textarea;
import androidx.viewbinding.ViewBinding;

public final class SettingsScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleView;
    public final ListView optionsList;
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final View dividerView;
    public final Textarea commentInput;
    public final ImageView iconView;
    /**
     * The five buttons are separate fields next to optionGroup; nothing here links them, so
     * reading the selected option is left to the caller.
     */
    public final RadioButton optionOneButton;
    public final RadioButton optionTwoButton;
    public final RadioButton optionThreeButton;
    public final RadioButton optionFourButton;
    public final RadioButton optionFiveButton;
    public final RadioGroup optionGroup;
    public final Button saveButton;
    public final TextView hintView;
    public final LinearLayout footerContainer;

    /**
     * Arguments are positional with many repeated types, such as the two panels and the five radio
     * buttons, so a swapped pair compiles but puts views in the wrong fields.
     */
    public SettingsScreenBinding(ConstraintLayout rootView, TextView titleView, ListView optionsList, LinearLayout firstPanel, LinearLayout secondPanel, View dividerView, Textarea commentInput, ImageView iconView, RadioButton optionOneButton, RadioButton optionTwoButton, RadioButton optionThreeButton, RadioButton optionFourButton, RadioButton optionFiveButton, RadioGroup optionGroup, Button saveButton, TextView hintView, LinearLayout footerContainer) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.optionsList = optionsList;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.dividerView = dividerView;
        this.commentInput = commentInput;
        this.iconView = iconView;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.optionThreeButton = optionThreeButton;
        this.optionFourButton = optionFourButton;
        this.optionFiveButton = optionFiveButton;
        this.optionGroup = optionGroup;
        this.saveButton = saveButton;
        this.hintView = hintView;
        this.footerContainer = footerContainer;
    }

    @Override
    public final View getRoot() {
        // There is no variant here; the root is always rootView.
        return this.rootView;
    }
}
