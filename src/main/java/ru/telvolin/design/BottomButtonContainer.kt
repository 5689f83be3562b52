/*
 * A frame that wraps a bottom button and paints its background from a type read from XML and kept
 * across state restore. Each assignment of the type rebuilds the whole look. It removes any
 * previous blur layer, and for NEUTRAL it adds a fresh blurred layer beneath the content. It then
 * replaces the background with a solid rectangle: elevated primary for PRIMARY_ELEVATED,
 * transparent otherwise. The type is written into a saved-state object and reapplied on restore.
 */
package ru.telvolin.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.telvolin.design.blur.BlurView
import ru.telvolin.design.blur.getActivity
import ru.telvolin.design.blur.setupBlurView
import ru.telvolin.design.button.R

/**
 * Используем как обертку на кнопоу
 *
 *     <ru.telvolin.design.BottomButtonContainer
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         android:layout_gravity="bottom"
 *         app:bottomButtonContainerBackgroundType="neutral">
 *         <androidx.appcompat.widget.AppCompatButton
 *             android:text="Кнопка"
 *             style="@style/MTS.Button.Default" />
 *     </ru.telvolin.design.BottomButtonContainer>
 *
 */
class BottomButtonContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Blur layer currently in use, kept so the next type change can remove it; after switching
     * away from NEUTRAL it still refers to the detached view.
     */
    private var blurView: BlurView? = null

    var backgroundType: BottomButtonContainerBackgroundType = BottomButtonContainerBackgroundType.NEUTRAL
        set(value) {
            field = value
            initBlurViewIfNeed()
            background = createBottomButtonBackground()
        }

    init {
        // The field initialiser bypasses the setter, so this read is what first runs the setup;
        // without attributes it applies NEUTRAL and builds a blur layer.
        readAttributes(context, attrs = attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomButtonContainer
        )

        try {
            // An out-of-range integer falls back to NEUTRAL through the enum's lookup; for
            // example, 5 gives NEUTRAL.
            backgroundType = BottomButtonContainerBackgroundType.valueOf(
                a.getInteger(
                    R.styleable.BottomButtonContainer_bottomButtonContainerBackgroundType,
                    BottomButtonContainerBackgroundType.NEUTRAL.ordinal
                )
            )
        } finally {
            // Recycled in finally so the typed array is released even if the setter throws.
            a.recycle()
        }
    }

    private fun createBottomButtonBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (backgroundType) {
                        BottomButtonContainerBackgroundType.PRIMARY_ELEVATED -> R.color.background_primary_elevated
                        else -> BOTTOM_BUTTON_BACKGROUND_COLOR_DEFAULT
                    }
                )
            )
        }
    }

    private fun initBlurViewIfNeed() {
        // The old layer is removed before the type check, so repeated calls never stack blur
        // layers.
        removeView(blurView)

        if (backgroundType != BottomButtonContainerBackgroundType.NEUTRAL) {
            return
        }

        // Inflated without attaching so it can be inserted at index 0, beneath the wrapped button.
        blurView = LayoutInflater.from(context)
            .inflate(R.layout.mts_bottom_button_blur_view, this, false) as BlurView

        addView(blurView, 0)

        // Setup needs the hosting activity; without one, the layer is still added and enabled but
        // not set up.
        context.getActivity()?.let { activity ->
            blurView?.let { blurView ->
                blurView.setupBlurView(
                    activity,
                    resources.getInteger(R.integer.mts_bottom_button_blur_strength)
                )
            }
        }

        blurView?.setBlurEnabled(true)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the parent's state so the type is saved alongside it.
        val savedState = BottomButtonContainerSavedState(super.onSaveInstanceState())
        savedState.backgroundType = backgroundType
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only states made by this class carry a type; its setter then rebuilds the layer and
        // background, and any other state goes to the parent unchanged.
        if (state is BottomButtonContainerSavedState) {
            super.onRestoreInstanceState(state.superState)
            backgroundType = state.backgroundType
        } else super.onRestoreInstanceState(state)
    }
}
