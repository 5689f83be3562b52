/*
 * Builds the launcher activity chosen by name and starts it with setup(), catching any failure. It
 * then idles the main looper with real sleeps so that answers from background IO arrive. Next it
 * draws the decor view into a bitmap and walks the shown views for their texts. Both results are
 * written under target/, and only then is the backend closed and any start failure rethrown, so a
 * failing start still leaves its screenshot and cause behind.
 */
package ru.telvolin.mivivia_tv.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import ru.telvolin.stubs.backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The host's part of starting the app under Robolectric (not a test; run it by name):
 *   mvn -B -ntp test -Dtest=AppStart -Dapp=tv      (or -Dapp=phone; add -Dsignin=+79990000000 to start signed in)
 * It starts the backend stand-in (stubs/) and points the app's setting `mivivia.backend` at it,
 * launches the launcher activity through the manifest as Android would, lets the main looper run,
 * and writes a PNG screenshot and the visible texts to target/start-<app>.png / .txt. The TV app runs
 * in the television UI mode, as on a TV. With -Dsignin the phone number signs in at the stand-in
 * first (its one-time code read from the stand-in), so the app starts with that user's token. The device is online:
 * its network reaches the internet, as a connected device's does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Any value other than "phone", a misspelling included, starts the TV activity.
        val app = System.getProperty("app", "tv")
        val activityClass = when (app) {
            "phone" -> "ru.telvolin.mivivia_tv.phone.PhoneActivity"
            else -> "ru.telvolin.mivivia_tv.television.TvActivity"
        }
        // The phone app gets its backend from phoneBackend(); for the TV app one is started here
        // and made the app's backend.
        val backend = if (app == "phone") ru.telvolin.mivivia_tv.phone.app.phoneBackend() else Backend.start().useAsAppBackend()
        // A television's landscape screen, 1920x1080 at the 320 dpi that TvActivity sets.
        if (app != "phone") RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-xhdpi")
        // Sign-in and onboarding are stored before the activity is built, so its start already
        // finds the token.
        System.getProperty("signin")?.let { phone ->
            val context = RuntimeEnvironment.getApplication()
            signIn(backend, phone)
            // The stand-in names the user by the phone; the TV onboarding counts as seen, so the start goes on to the games.
            kotlin.concurrent.thread { LocalDataBase.getInstance(context).onboardingDao().insert(Onboarding(phone, true)) }.join() // Room refuses the main thread
        }
        // The network a connected device has (Robolectric's lacks the internet capability that the app's checks read).
        ru.telvolin.mivivia_tv.phone.app.online(true)
        // Loading the class by name gives both apps one path; Class.forName answers Class<*>, so
        // the cast is unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(activityClass) as Class<Activity>)
        // A start that throws still leaves its screen and the cause in the files, then fails the run.
        val failure = runCatching { controller.setup() }.exceptionOrNull()
        // Counted in real sleeps too: the app's IO work (the stand-in's answers) runs on real threads.
        if (failure == null) repeat(200) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        // Even after a failed setup, the window's decor view of the partly built activity is still
        // drawn.
        val root = controller.get().window.decorView
        // A view that was never laid out has zero size, and createBitmap rejects a 0x0 size;
        // coerceAtLeast(1) gives at least a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-$app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        // Only the deepest cause is recorded: generateSequence follows cause links until null, and
        // last() takes the final one.
        if (failure != null) texts += "start failed: " + generateSequence(failure) { it.cause }.last()
        File("target/start-$app.txt").writeText(texts.joinToString("\n") + "\n")
        println("start($app): ${controller.get().javaClass.simpleName}, texts: $texts")
        // The backend is closed before the failure is rethrown, so a failed run does not leave it
        // running.
        backend.close()
        if (failure != null) throw failure
    }

    /**
     * Walks depth-first in child order and skips any subtree that is not shown, collecting
     * non-blank TextView texts; EditTexts and Buttons are TextViews too, so their texts count.
     */
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
