/*
 * A suspending callback that ignores its argument and returns Unit. It shows a long toast with the
 * captcha-failure text, using the fragment's own context and string resources. The completion and
 * id arguments are not kept.
 */
package auth.fragment

import android.widget.Toast
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia.R

/** After a failed sign-in step, on the main thread: tells the user that the code could not be checked. */
class LogErrorLambda(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") id: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? {
        Toast.makeText(fragment.context, fragment.getString(R.string.captcha_response_fail), Toast.LENGTH_LONG).show()
        return Unit
    }
}
