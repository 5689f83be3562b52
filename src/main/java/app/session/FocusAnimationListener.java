/*
 * Focus listener that marks a view selected while it has focus and plays one of two stored
 * animations on each focus change.
 */
package app.session;

import android.view.View;
import android.view.animation.Animation;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final Animation focusedAnimation;

    public final Animation unfocusedAnimation;

    public final int type;

    public FocusAnimationListener(Animation focused, Animation unfocused, int type) {
        this.focusedAnimation = focused;
        this.unfocusedAnimation = unfocused;
        this.type = type;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every type value takes the same path: selection follows focus, then the focused
        // animation plays on gain and the unfocused one on loss, e.g. type 5 falls to default and
        // acts exactly like 0.
        switch(type) {
            case 0:
                v.setSelected(hasFocus);
                v.startAnimation(hasFocus ? focusedAnimation : unfocusedAnimation);
                break;
            case 1:
                v.setSelected(hasFocus);
                v.startAnimation(hasFocus ? focusedAnimation : unfocusedAnimation);
                break;
            default:
                v.setSelected(hasFocus);
                v.startAnimation(hasFocus ? focusedAnimation : unfocusedAnimation);
                break;
        }
    }
}
