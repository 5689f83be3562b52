package extensions

import androidx.fragment.app.Fragment

/** True when the fragment's activity was started with extras in its intent. */
fun Fragment.hasLaunchExtras(): Boolean = activity?.intent?.extras?.isEmpty == false

/** The e-mail the activity was started with (the "email" extra of its intent), if any. */
fun Fragment.getEmail(): String? = activity?.intent?.getStringExtra("email")
