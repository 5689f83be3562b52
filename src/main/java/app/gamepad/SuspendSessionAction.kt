package app.gamepad

import callbacks.LambdaGroup
import coroutinesupport.throwOnFailure
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

/**
 * One suspend lambda class with two bodies chosen by kind: kind 0 runs the stored function, and
 * any other kind acts on an ActiveSessionFragment.
 */
class SuspendSessionAction(
    val subject: Any,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion), Function1<Continuation<*>, Any?> {
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            0 -> SuspendSessionAction(subject as () -> Any?, completion as Continuation<Any?>, 0)
            else -> SuspendSessionAction(subject as ActiveSessionFragment, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>

    override fun invoke(completion: Continuation<*>): Any? =
        (create(completion) as SuspendSessionAction).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? =
        when (kind) {
            0 -> {
                throwOnFailure(result)
                (subject as () -> Any?)()
            }
            else -> {
                throwOnFailure(result)
                val fragment = subject as ActiveSessionFragment
                // Goes straight to the session only when no gamepad is connected and Z(fragment).g
                // is null. Otherwise a result is awaited under "session_result_key".
                if (!fragment.gamepadService.isGamepadConnected() &&
                    android.support.v4.media.session.b_2.Z(fragment).g == null
                ) {
                    fragment.navigateToSession(true)
                } else {
                    android.support.v4.media.session.b_2.a0(fragment, "session_result_key", LambdaGroup(11, fragment))
                }
                Unit
            }
        }
}
