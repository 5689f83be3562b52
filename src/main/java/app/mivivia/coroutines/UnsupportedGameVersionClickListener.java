/*
 * Click listener for UnsupportedGameVersionFragment whose kind picks between two actions on the
 * fragment it holds.
 */
package app.mivivia.coroutines;

import android.view.View;

import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment;

public final class UnsupportedGameVersionClickListener implements View.OnClickListener {
    public final UnsupportedGameVersionFragment fragment;
    public final int kind;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                android.support.v4.media.session.b_2.A(this.fragment).g();
                break;
            case 1:
                // Kind 1 builds a new VersionCheckCoroutine for this fragment, with 0 as its
                // second argument, on each click and passes it to fa.f0_2.v.
                fa.f0_2.v(androidx.lifecycle.u0_2.e(this.fragment), null, null, new VersionCheckCoroutine(this.fragment, 0), 3);
                break;
            // Every kind except 1 makes the same call as kind 0, so 2 or -1 behave exactly like 0.
            default:
                android.support.v4.media.session.b_2.A(this.fragment).g();
        }

    }

    public UnsupportedGameVersionClickListener(UnsupportedGameVersionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
