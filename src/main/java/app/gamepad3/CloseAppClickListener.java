/*
 * Click handler for the close-app screen: mode 0 navigates one step back, and any other mode
 * closes the activity together with those below it sharing its affinity.
 */
package app.gamepad3;

import android.view.View;

import ru.telvolin.mivivia_tv.television.CloseAppFragment;

public final class CloseAppClickListener implements View.OnClickListener {
    public final int mode;
    public final CloseAppFragment fragment;

    public CloseAppClickListener(CloseAppFragment closeAppFragment, int i) {
        this.mode = i;
        this.fragment = closeAppFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Turning clickability off first means a quick second click cannot start the
                // action twice.
                view.setClickable(false);
                android.support.v4.media.session.b_2.A(this.fragment).navigateUp();
                return;
            default:
                view.setClickable(false);
                this.fragment.requireActivity().finishAffinity();
                return;
        }
    }
}
