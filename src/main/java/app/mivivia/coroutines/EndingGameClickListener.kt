/*
 * Handles a click on one of the ending-game fragment's buttons. It either ends the session in the
 * background or posts a fragment result at once. Both branches test the fragment's shared
 * finishRequested flag, so the first click of either kind wins and later clicks do nothing.
 */
package app.mivivia.coroutines

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment

/**
 * Click listener for the buttons of [EndingGameFragment]: action 0 ends the session,
 * any other action hands the result back under "session_result_key". Either runs only once.
 */
internal class EndingGameClickListener(private val fragment: EndingGameFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.run {
                // compareAndSet flips the flag from false to true only for the first caller, so
                // repeat taps leave the UI untouched.
                if (!finishRequested.compareAndSet(false, true)) return@run
                (v as? Button)?.showLoader()
                binding.container.visibility = View.GONE
                binding.cancelDialog.root.visibility = View.VISIBLE
                binding.cancelDialog.messageView.text = getString(R.string.ending_session)
                // This is launched in the view lifecycle's scope, so endSession is cancelled if
                // the fragment's view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    endSession()
                }
            }
            else -> fragment.run {
                if (finishRequested.compareAndSet(false, true)) {
                    (v as? Button)?.showLoader()
                    setFragmentResult("session_result_key", SessionEndedBundler(this))
                }
            }
        }
    }
}
