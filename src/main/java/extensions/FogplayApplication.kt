package extensions

import android.content.Context
import ru.telvolin.mivivia_tv.MiviviaTvApplication

/** The app's Application, or null when the context belongs to another one (a test host). */
fun Context.fogplayApplication(): MiviviaTvApplication? = applicationContext as? MiviviaTvApplication
