/*
 * Selectable settings row that inflates its own content, takes its label and initial highlight
 * from XML attributes, and switches between a highlighted and a dimmed look through setActive.
 */
package ru.telvolin.mivivia_tv.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.telvolin.mivivia.R;

import app.sessions.nav.AttrIds;

public class SettingsCategoryView extends ConstraintLayout {
    public boolean active;
    public SettingsCategoryView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.pane_phone_settings, this);

        String name;

        // Index 1 holds the label and index 0 the starting state, which is false when absent; the
        // finally block recycles the TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, AttrIds.ATTRS_CAROUSEL_B, 0, 0);
        try {
            name = a.getString(1);
            active = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        ((TextView) findViewById(R.id.pane_name)).setText(name);
        // Applied here so the row's first drawn look matches the attribute.
        setActive(active);
    }

    public void setActive(boolean value) {
        active = value;
        if (value) {
            setBackground(getContext().getDrawable(R.drawable.phone_settings_active_pane_gradient));
            setAlpha(1.0f);
            findViewById(R.id.vertical_line).setVisibility(VISIBLE);
        } else {
            setBackground(getContext().getDrawable(android.R.color.transparent));
            setAlpha(0.6f);
            // INVISIBLE keeps the line's space, so toggling does not shift the label.
            findViewById(R.id.vertical_line).setVisibility(View.INVISIBLE);
        }
        invalidate();
    }
}
