/*
 * Resolves a colour state list by resource id through AppCompatResources, using the given
 * context's theme; the result may be null.
 */
package resources

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources

/** Loads a colour state list resource, themed, through AppCompat. */
object ColorStateLists {
    @JvmStatic
    fun load(resId: Int, context: Context): ColorStateList? = AppCompatResources.getColorStateList(context, resId)
}
