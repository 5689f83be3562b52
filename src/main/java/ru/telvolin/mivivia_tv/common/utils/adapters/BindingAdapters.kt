/*
 * Data-binding adapters that load remote images into ImageViews and color ping text. loadImage
 * keeps one pending Coil request per view in a weakly keyed map. Each new binding disposes of the
 * view's previous request, and the request's callbacks drop the entry once it finishes.
 */
package ru.telvolin.mivivia_tv.common.utils.adapters

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.setTextColorFromRes

import java.util.WeakHashMap

private val pendingImageRequests = WeakHashMap<ImageView, Disposable>()

@BindingAdapter("imageUrl")
fun loadImage(imageView: ImageView, url: String?) {
    // Cancels a load still running for this view, so a rebound view never receives an older image
    // after a newer one.
    pendingImageRequests.remove(imageView)?.dispose()
    if (url != null && url.isNotEmpty()) {
        val context = imageView.context
        imageView.setImageDrawable(null)

        val request = ImageRequest.Builder(context)
            .data("https:$url")
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {}

                override fun onSuccess(result: Drawable) {
                    pendingImageRequests.remove(imageView)
                    imageView.setImageDrawable(result)
                    imageView.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                }

                // On failure the view keeps the null drawable set above.
                override fun onError(error: Drawable?) {
                    pendingImageRequests.remove(imageView)
                }
            })
            .build()

        pendingImageRequests[imageView] = Coil.imageLoader(imageView.context).enqueue(request)
    } else {
        imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.resources, R.drawable.no_game_review, null))
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
}

@BindingAdapter("colorFromPing")
fun colorFromPing(textView: TextView, ping: Long) {
    when {
        // E.g. 99 is green, 100 to 149 is yellow, and 150 or more is orange.
        ping < 100 -> textView.setTextColorFromRes(R.color.green)
        ping < 150 -> textView.setTextColorFromRes(R.color.yellow)
        else -> textView.setTextColorFromRes(R.color.orange)
    }
}
