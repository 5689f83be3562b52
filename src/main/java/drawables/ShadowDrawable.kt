/*
 * Gives the horizontal and vertical inset that a card's shadow needs; RoundedDrawable uses both to
 * shrink its shape.
 */
package drawables

import kotlin.math.cos

/** The room a card's shadow takes on each side, from its size and the card's corner radius. */
object ShadowDrawable {
    /** Corners cut at 45 degrees leave (1 - cos 45°) of the radius uncovered. */
    private val COS_45 = cos(Math.toRadians(45.0))

    /**
     * Example: with shadow 4, radius 10 and corners on, 4 + 0.2929 × 10 ≈ 6.93, and the vertical
     * value is 6 + 2.93 ≈ 8.93. With corners off they are 4 and 6.
     */
    @JvmStatic
    fun horizontalPadding(shadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (shadowSize + (1 - COS_45) * cornerRadius).toFloat() else shadowSize

    /** The shadow falls lower than it spreads sideways: one and a half times its size. */
    @JvmStatic
    fun verticalPadding(shadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (shadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat() else shadowSize * 1.5f
}
