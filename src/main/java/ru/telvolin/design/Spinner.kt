/*
 * Draws a rotating loading ring: a stroked arc coloured by a sweep gradient that fades from
 * transparent to the style colour, spun once per second by a RotateAnimation. Size and style are
 * resolved through resources to a pixel diameter and a colour. updateShader derives the stroke
 * width, arc bounds, end-cap angle offset and shader from them, and it re-runs on every size or
 * style change. Measurement reports a square of the current diameter.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import ru.telvolin.design.SpinnerSize
import ru.telvolin.design.SpinnerColor as SpinnerStyle
import colorutil.ColorAlpha
import spinnerattrs.SpinnerStyleable
import kotlin.math.PI
import kotlin.math.atan
import kotlin.time.Duration.Companion.seconds

@SuppressLint("ViewConstructor")
open class Spinner : View {

    private val paint = Paint()

    private var strokeWidth: Float = 0f

    private var arcBounds: RectF = RectF()

    /**
     * Angle in degrees trimmed from each end of the arc.
     */
    private var arcOffset: Float = 0F

    private var rotateAnimation: RotateAnimation? = null

    private var color: Int = 0
    private var diameter: Int = 0

    /**
     * Размер спиннера [SpinnerSize]
     */
    var size: SpinnerSize = SpinnerSize.MEDIUM
        set(value) {
            field = value
            updateShader()
        }

    /**
     * Стиль спиннера [SpinnerStyle]
     */
    var style: SpinnerStyle = SpinnerStyle.Accent
        set(value) {
            field = value
            updateShader()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // These are defaults computed before the attributes are read; the size and style
        // assignments below recompute everything through updateShader, the only place the shader
        // is set.
        color = resources.getColor(style.value, null)
        diameter = context.resources.getDimensionPixelSize(size.value)
        // The stroke is diameter / 7.26; for example, 48 px gives about 6.61 px, a half-stroke of
        // about 3.31, and bounds from 3.31 to 44.69, which keeps the stroke inside the view.
        strokeWidth = diameter / 7.26f

        val halfStroke = strokeWidth / 2
        val outerMargin = diameter - halfStroke

        arcBounds = RectF(halfStroke, halfStroke, outerMargin, outerMargin)
        arcOffset = getOffsetDeg()

        context.obtainStyledAttributes(attrs, SpinnerStyleable.Spinner).run {
            try {
                val sizeOrdinal = getInt(6, 1)
                // The attribute is matched against enum ordinals; an ordinal with no match falls
                // back to MEDIUM, and style likewise falls back to Accent.
                size = SpinnerSize.values().firstOrNull { it.ordinal == sizeOrdinal } ?: SpinnerSize.MEDIUM
                val styleOrdinal = getInt(5, 0)
                style = SpinnerStyle.values().firstOrNull { it.ordinal == styleOrdinal } ?: SpinnerStyle.Accent
            } finally {
                recycle()
            }
        }
    }

    private fun getOffsetDeg(): Float {
        val halfStroke = strokeWidth / 2

        // Computes the angle the half-stroke round cap spans at the stroke's centre radius, where
        // diameter / 2 is integer division. For 48 px: atan(3.31 / 20.69) ≈ 0.158 rad ≈ 9.1°.
        val offsetRadians = atan(halfStroke / (diameter / 2 - halfStroke))
        return (offsetRadians * (180 / PI)).toFloat() // convert to degrees
    }

    fun updateShader() {
        color = resources.getColor(style.value, null)
        diameter = context.resources.getDimensionPixelSize(size.value)

        strokeWidth = diameter / 7.26f
        val halfStroke = strokeWidth / 2
        val outerMargin = diameter - halfStroke

        arcBounds = RectF(halfStroke, halfStroke, outerMargin, outerMargin)
        arcOffset = getOffsetDeg()

        val colors = intArrayOf(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            ColorAlpha.withAlpha(color, 8),
            ColorAlpha.withAlpha(color, 35),
            ColorAlpha.withAlpha(color, 65),
            color
        )

        // Positions pair with the colours: fully transparent up to 9% of the turn, ramping to the
        // full colour at 360°, with the sweep starting at 0° along positive x.
        val positions = floatArrayOf(0.0f, 0.09f, 0.25f, 0.5f, 0.65f, 1.0f)

        val sweepGradient = SweepGradient(diameter / 2f, diameter / 2f, colors, positions)

        paint.shader = sweepGradient
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Started lazily on the first draw and then kept, so one animation is created, pivoting at
        // the centre, one turn per second, repeating without end.
        if (rotateAnimation == null) {
            val rotateAnimation = RotateAnimation(0f, 360f, diameter / 2f, diameter / 2f)
            rotateAnimation.repeatMode = Animation.RESTART
            rotateAnimation.repeatCount = Animation.INFINITE
            rotateAnimation.duration = 1.seconds.inWholeMilliseconds
            rotateAnimation.interpolator = LinearInterpolator()

            this.startAnimation(rotateAnimation)
            this.rotateAnimation = rotateAnimation
        }

        // Trimming arcOffset at both ends makes the round caps meet near 0°, where the gradient
        // jumps from full colour back to transparent; for 48 px the sweep is about 341.8°.
        canvas.drawArc(arcBounds, arcOffset, 360f - 2 * arcOffset, false, paint)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored.
        setMeasuredDimension(diameter, diameter)
    }
}
