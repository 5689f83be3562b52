/*
 * Finds a view of an exact class in a tree, and fades a view in and out through its alpha as a dim
 * layer. showDim makes the view visible and raises its alpha from 0 to a peak that depends on
 * night mode. hideDim drops from that same peak to 0 and then sets the view GONE, so a later
 * showDim starts from a hidden view.
 */
package ru.telvolin.design.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Получение View по типу рекурсивно.
 */
fun <T : View> View.findSpecifiedView(clazz: Class<T>): T? {
    // Compares exact runtime classes, so subclasses of clazz never match. The search is
    // depth-first and returns the first hit, checking the receiver before its children.
    if (this.javaClass == clazz) {
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    if (this is ViewGroup) {
        (0 until this.childCount).forEach {
            val view = this.getChildAt(it).findSpecifiedView(clazz)
            if (view != null) {
                return view
            }
        }
    }
    return null
}

/**
 * Показ диммера
 */
fun View.showDim() {
    // Peak alpha is 0.9 in night mode and 0.4 otherwise, the same values hideDim starts from.
    val maxAlpha = if (this.context.isDarkTheme()) {
        0.9f
    } else {
        0.4f
    }
    val va = ObjectAnimator.ofFloat(0f, maxAlpha)
    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(p0: Animator) {
            // no op
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })
    va.addUpdateListener { animation ->
        alpha = animation.animatedValue as Float
    }
    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            // no op
        }

        override fun onAnimationEnd(p0: Animator) {
            // Sets alpha to the exact peak once the animation ends.
            alpha = maxAlpha
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })
    va.duration = 400
    va.start()
}

/**
 * Скрытие диммера
 */
fun View.hideDim() {
    // Alpha jumps to the peak before animating, so hiding a view that was only partly shown still
    // starts from 0.9 or 0.4.
    alpha = if (this.context.isDarkTheme()) {
        0.9f
    } else {
        0.4f
    }

    val va = ObjectAnimator.ofFloat(alpha, 0f)
    va.addUpdateListener { animation ->
        alpha = animation.animatedValue as Float
    }
    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            // no op
        }

        override fun onAnimationEnd(p0: Animator) {
            alpha = 0f
            // GONE after the fade means the hidden view takes no layout space and receives no
            // touches.
            visibility = View.GONE
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })


    va.duration = 400
    va.start()
}
