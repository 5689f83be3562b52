/*
 * Holds the content URI of the token content provider.
 */
package security2

import android.net.Uri

object TokenUris {
    val uri: Uri = Uri.parse("content://ru.telvolin.mivivia.security.provider/token")
}
