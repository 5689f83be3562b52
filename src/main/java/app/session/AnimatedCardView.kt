package app.session

/** A card that scales with the focus: the app's leanback card. */
typealias AnimatedCardView = androidx.leanback.widget.d_2
