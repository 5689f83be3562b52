/*
 * Both calls forward the key code to InputSender with all three boolean flags false.
 */
package coroutines

import ru.telvolin.remoteplay.input.InputSender

/** Sends the stream host a key of its keyboard going down or up (the on-screen keyboard's keys). */
object EventLogger {
    @JvmStatic
    fun keyDown(code: String) = InputSender.sendKeyDown(code, false, false, false)

    @JvmStatic
    fun keyUp(code: String) = InputSender.sendKeyUp(code, false, false, false)
}
