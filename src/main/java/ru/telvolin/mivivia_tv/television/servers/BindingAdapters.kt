/*
 * Binding adapters fill server and game cards from layout data binding. Price adapters format a
 * BigDecimal into a string resource, with at most two decimals and no grouping. The server
 * adapters pick text and a drawable from the ServerAutoUI type. The game image adapter loads a
 * scheme-relative URL with Coil into a recycled ImageView and uses the view's tag to drop late
 * results.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import java.math.BigDecimal
import java.text.DecimalFormat

import ru.telvolin.mivivia_tv.R

@BindingAdapter("price")
fun setPrice(textView: TextView, value: BigDecimal?) {
    // DecimalFormat() uses the default locale's separator: 1500.00 prints as "1500" and 1234.567
    // as "1234.57".
    val numberFormat = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        isGroupingUsed = false
    }
    val formattedString = textView.resources.getString(R.string.computer_price, numberFormat.format(value ?: -1))
    textView.text = formattedString
}

@BindingAdapter("serverCategory")
fun setCategory(textView: TextView, model: ServerAutoUI) {
    val resources = textView.resources
    // The when is an expression over the enum, so a new Type fails to compile until a branch is
    // added here and in the adapters below. PLACEHOLDER cards get empty text.
    textView.text = when (model.type) {
        ServerAutoUI.Type.MIN -> resources.getString(R.string.best_price)
        ServerAutoUI.Type.OPTIMAL -> resources.getString(R.string.gamers_choice)
        ServerAutoUI.Type.MAX_POWER -> resources.getString(R.string.powerful)
        ServerAutoUI.Type.PLACEHOLDER -> ""
    }
}

@BindingAdapter("serverDescription")
fun setDescription(textView: TextView, model: ServerAutoUI) {
    val resources = textView.resources
    textView.text = when (model.type) {
        ServerAutoUI.Type.MIN -> resources.getString(R.string.best_price_server_description)
        ServerAutoUI.Type.OPTIMAL -> resources.getString(R.string.optimal_server_description)
        ServerAutoUI.Type.MAX_POWER -> resources.getString(R.string.powerful_server_description)
        ServerAutoUI.Type.PLACEHOLDER -> ""
    }
}

@BindingAdapter("serverImage")
fun setImage(imageView: ImageView, model: ServerAutoUI) {
    imageView.setImageResource(
        when (model.type) {
            ServerAutoUI.Type.MIN -> R.drawable.glass_server__best_price
            ServerAutoUI.Type.OPTIMAL -> R.drawable.glass_server__optimal
            ServerAutoUI.Type.MAX_POWER -> R.drawable.glass_server__high_power
            ServerAutoUI.Type.PLACEHOLDER -> -1
        }
    )
}

@BindingAdapter("gamePrice")
fun setGamePrice(textView: TextView, value: BigDecimal?) {
    // Same formatting as setPrice, but into the game price string.
    val numberFormat = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        isGroupingUsed = false
    }
    val formattedString = textView.resources.getString(R.string.game_price, numberFormat.format(value ?: -1))
    textView.text = formattedString
}

@BindingAdapter("gameImage")
fun setGameImage(imageView: ImageView, imageUrl: String?) {
    imageUrl?.let {
        val context = imageView.rootView.context
        // The tag marks which URL this view currently wants; a recycled view rebound to another
        // URL changes it, and onSuccess then drops the older result.
        imageView.tag = imageUrl
        // Cleared so a recycled view never shows the previous game's image while loading.
        imageView.setImageDrawable(null)
        // Only "https:" is prefixed, so imageUrl must begin with the part after the scheme.
        val request = ImageRequest.Builder(context)
            .data("https:$imageUrl")
            .target(object : Target {
                // Start and error are ignored, so the view stays empty until a load succeeds.
                override fun onStart(placeholder: Drawable?) = Unit
                override fun onError(error: Drawable?) = Unit

                override fun onSuccess(result: Drawable) {
                    if (imageView.tag != imageUrl) return
                    imageView.setImageDrawable(result)
                    // Loaded images fill the card with CENTER_CROP, undoing the fallback's
                    // CENTER_INSIDE.
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            })
            .build()

        val imageLoader = Coil.imageLoader(context)
        imageLoader.enqueue(request)
    } ?: run {
        imageView.tag = null
        imageView.setImageResource(R.drawable.no_game_review)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
}
