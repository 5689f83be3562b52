/*
 * Holds the page texts and flags as nullable fields, where null means not set. saveStatesToBundle
 * writes only the non-null fields into one nested bundle under KEY, and restoreFrom reads that
 * bundle back, so an absent entry leaves its field null rather than taking a default. The factory
 * runs restoreFrom when it creates the model, which happens only when the view model store has
 * none yet.
 */
package ru.telvolin.design

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * What a modal page shows, kept across recreation; [saveStatesToBundle] writes it into the
 * fragment's saved state and [MTSModalPageViewModelFactory] reads it back.
 */
class MTSModalPageViewModel : ViewModel() {
    var title: String? = null
    var subtitle: String? = null
    var titleVisible: Boolean? = null
    var header: String? = null
    var subHeader: String? = null
    var headerVisible: Boolean? = null
    var pageBackgroundColor: Int? = null
    var forceTitle: Boolean? = null
    var isHandleVisible: Boolean? = null
    var isBlurButtonsAvailable: Boolean? = null

    fun saveStatesToBundle(outState: Bundle) {
        // A single nested bundle under a class-specific key keeps these entries apart from the
        // fragment's other saved state.
        outState.putBundle(KEY, Bundle().apply {
            // Null fields are skipped, so after restoring they stay null.
            title?.let { putString("title", it) }
            subtitle?.let { putString("subtitle", it) }
            titleVisible?.let { putBoolean("titleVisible", it) }
            header?.let { putString("header", it) }
            subHeader?.let { putString("subHeader", it) }
            headerVisible?.let { putBoolean("headerVisible", it) }
            pageBackgroundColor?.let { putInt("pageBackgroundColor", it) }
            forceTitle?.let { putBoolean("forceTitle", it) }
            isHandleVisible?.let { putBoolean("isHandleVisible", it) }
            isBlurButtonsAvailable?.let { putBoolean("isBlurButtonsAvailable", it) }
        })
    }

    internal fun restoreFrom(savedInstanceState: Bundle?) {
        // With no saved state, or a bundle without KEY, every field keeps its initial null.
        val state = savedInstanceState?.getBundle(KEY) ?: return
        // getString returns null for a missing key, so the strings need no containsKey check.
        title = state.getString("title")
        subtitle = state.getString("subtitle")
        header = state.getString("header")
        subHeader = state.getString("subHeader")
        // Booleans and ints need containsKey because getBoolean and getInt return false and 0 for
        // missing keys; without it an unset pageBackgroundColor would come back as colour 0.
        if (state.containsKey("titleVisible")) titleVisible = state.getBoolean("titleVisible")
        if (state.containsKey("headerVisible")) headerVisible = state.getBoolean("headerVisible")
        if (state.containsKey("pageBackgroundColor")) pageBackgroundColor = state.getInt("pageBackgroundColor")
        if (state.containsKey("forceTitle")) forceTitle = state.getBoolean("forceTitle")
        if (state.containsKey("isHandleVisible")) isHandleVisible = state.getBoolean("isHandleVisible")
        if (state.containsKey("isBlurButtonsAvailable")) isBlurButtonsAvailable = state.getBoolean("isBlurButtonsAvailable")
    }

    private companion object {
        /**
         * The fully qualified class name keeps this key from clashing with other entries of the
         * saved-state bundle.
         */
        const val KEY = "ru.telvolin.design.MTSModalPageViewModel"
    }
}

/** Creates the page's view model, filled from [savedInstanceState] when the page is recreated. */
class MTSModalPageViewModelFactory(private val savedInstanceState: Bundle?) : ViewModelProvider.Factory {
    /**
     * Use only for MTSModalPageViewModel: the unchecked cast returns it whatever class is
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MTSModalPageViewModel().apply { restoreFrom(savedInstanceState) } as T
}
