/*
 * Click handler for the review screen whose action depends on kind. 0 calls
 * registerSessionResultListener on the fragment. Any other value launches a
 * PaymentFragmentCoroutine with the clicked view and the fragment through CoroutineLauncher.
 */
package app.review;

import android.view.View;

import androidx.lifecycle.u0_2;

import logging.CoroutineLauncher;

import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment;

import app.ui.paymentmethods.PaymentFragmentCoroutine;

public final class ReviewClickListener implements View.OnClickListener {
    /**
     * 0 selects the listener registration; every other value takes the coroutine path.
     */
    public final int kind;
    public final ReviewQrLinkFragment fragment;

    public ReviewClickListener(ReviewQrLinkFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.registerSessionResultListener();
                break;
            default:
                CoroutineLauncher.launch(u0_2.e(fragment), null, null, new PaymentFragmentCoroutine(v, fragment, null, 4), 3);
                break;
        }
    }
}
