package x9

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/** This many density-independent pixels in whole screen pixels (the keyboard rows' key sizes). */
val Float.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).roundToInt()
