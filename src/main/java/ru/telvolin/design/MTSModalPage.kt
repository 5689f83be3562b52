/*
 * Collects modal page settings in a fluent builder and turns them into an MTSModalPageFragment;
 * the outer class has a private constructor and only exposes a tag. Each setter changes one
 * private field and returns the same builder, so calls chain in any order before build(). The
 * defaults give an untitled, cancelable page with the DIM background state and a height ratio of
 * 1.0.
 */
package ru.telvolin.design

import androidx.fragment.app.Fragment
import kotlin.ReplaceWith

class MTSModalPage private constructor() {

    companion object {
        /**
         * Holds the canonical class name, here ru.telvolin.design.MTSModalPage.
         */
        val TAG: String = MTSModalPage::class.java.canonicalName
    }

    data class Builder(
        private var title: String = "",
        private var subtitle: String = "",
        private var showCloseIcon: Boolean = false,
        private var forceTitle: Boolean = false,
        private var isCancelable: Boolean = true,
        private var isMultiState: Boolean = false,
        private var keepHeightStable: Boolean = false,
        private var heightRatio: Float = 1.0f,
        private var isHandleVisible: Boolean = false,
        private var isBlurButtonsAvailable: Boolean = true,
        private var backgroundColor: Int? = null,
        private var fragment: Fragment? = null,
        private var backgroundState: BackgroundState = BackgroundState.DIM,
    ) {

        fun title(title: String) = apply { this.title = title }

        fun forceTitle(force: Boolean) = apply { this.forceTitle = force }

        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }

        fun showCloseIcon(showCloseIcon: Boolean) = apply { this.showCloseIcon = showCloseIcon }

        fun isCancelable(isCancelable: Boolean) = apply { this.isCancelable = isCancelable }

        fun isMultiState(isMultiState: Boolean) = apply { this.isMultiState = isMultiState }

        fun isHandleVisible(isVisible: Boolean) = apply { this.isHandleVisible = isVisible }

        @Deprecated(
            "Используйте параметр keepHeightStable в связке с heightRatio",
            ReplaceWith("keepHeightStable", "ru.telvolin.design.MTSModalPage.keepHeightStable")
        )
        /**
         * Writes the same keepHeightStable field as keepHeightStable(), so whichever of the two is
         * called last wins.
         */
        fun isFullScreen(isFullScreen: Boolean) = apply {
            this.keepHeightStable = isFullScreen
        }

        fun keepHeightStable(keepHeightStable: Boolean) = apply {
            this.keepHeightStable = keepHeightStable
        }

        fun heightRatio(heightRatio: Float) = apply {
            // A value outside 0..1 inclusive, such as 1.2f, throws IllegalArgumentException and
            // leaves the previous ratio unchanged.
            require(heightRatio in 0f..1f) { "Значение heightRatio должно быть в пределах 0..1" }
            this.heightRatio = heightRatio
        }

        fun isBlurButtonsAvailable(isAvailable: Boolean) = apply {
            this.isBlurButtonsAvailable = isAvailable
        }

        fun backgroundColor(backgroundColor: Int?) = apply {
            this.backgroundColor = backgroundColor
        }

        fun backgroundState(state: BackgroundState) = apply {
            this.backgroundState = state
        }

        /**
         * Without this call the fragment stays null when it is passed on.
         */
        fun fragment(fragment: Fragment) = apply {
            this.fragment = fragment
        }

        /**
         * Passes the fields by position, so their order must match the MTSModalPageFragment
         * constructor; each call creates a new fragment.
         */
        fun build(): MTSModalPageFragment {
            return MTSModalPageFragment(
                title,
                subtitle,
                showCloseIcon,
                forceTitle,
                isCancelable,
                isMultiState,
                keepHeightStable,
                heightRatio,
                isHandleVisible,
                isBlurButtonsAvailable,
                backgroundColor,
                fragment,
                backgroundState
            )
        }
    }
}
