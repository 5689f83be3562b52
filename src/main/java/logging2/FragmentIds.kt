/*
 * Keeps a fixed list of nineteen resource ids from R in one shared object, so every reader in the
 * module sees the same list through FragmentIds.fragmentIds.
 */
package logging2

import ru.telvolin.mivivia.R

internal object FragmentIds {
    /**
     * The list is a mutable ArrayList, so code holding it can add or remove ids, and every other
     * reader sees the change.
     */
    @Suppress("SimplifyCollectionCreation")
    internal val fragmentIds = arrayListOf<Int>(
        R.id.authFragment,
        R.id.orderPayFragment,
        R.id.preloaderFragment,
        R.id.unexpectedErrorFragment,
        R.id.activeSessionFragment,
        R.id.closeAppFragment,
        R.id.disconnectionErrorFragment,
        R.id.endingGameFragment,
        R.id.internetErrorFragment,
        R.id.bookedErrorFragment,
        R.id.paymentErrorFragment,
        R.id.streamPreloadFragment,
        R.id.reviewQrLinkFragment,
        R.id.PActiveSessionFragment,
        R.id.virtualGamepadFragment,
        R.id.vpnFragment,
        R.id.pairingStateFragment,
        R.id.updateMainFragment,
        R.id.updateStatusFragment,
    )
}
