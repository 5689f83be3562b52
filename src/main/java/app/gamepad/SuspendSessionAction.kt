package app.gamepad

import callbacks.LambdaGroup
import coroutinesupport.throwOnFailure
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

/**
 * One suspend lambda (in its compiled form: invoked with its completion) with two bodies chosen by
 * kind: kind 0 runs the stored function, and any other kind acts on an ActiveSessionFragment.
 */
class SuspendSessionAction(
    val subject: Any,
    val completion: Continuation<Any?>?,
    val kind: Int,
) : Function1<Continuation<*>, Any?> {
    fun create(completion: Continuation<*>): SuspendSessionAction =
        when (kind) {
            0 -> SuspendSessionAction(subject as () -> Any?, completion as Continuation<Any?>, 0)
            else -> SuspendSessionAction(subject as ActiveSessionFragment, completion as Continuation<Any?>, 1)
        }

    override fun invoke(completion: Continuation<*>): Any? =
        create(completion).invokeSuspend(Unit)

    fun invokeSuspend(result: Any?): Any? =
        when (kind) {
            0 -> {
                throwOnFailure(result)
                (subject as () -> Any?)()
            }
            else -> {
                throwOnFailure(result)
                val fragment = subject as ActiveSessionFragment
                // Goes to the gamepad screen only when no gamepad is connected and no phone is
                // paired. Otherwise a result is awaited under "session_result_key".
                if (fragment.gamepadService?.isGamepadConnected() != true &&
                    android.support.v4.media.session.b_2.Y(fragment.requireContext()).pairedDevice == null
                ) {
                    fragment.navigateToSession(true)
                } else {
                    android.support.v4.media.session.b_2.a0(fragment, "session_result_key", LambdaGroup(11, fragment))
                }
                Unit
            }
        }
}
