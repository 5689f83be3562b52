/*
 * Title view for Leanback screens, built from a layout holding one TextView. Its adapter sends
 * setTitle calls to that text, turning null into an empty string. It returns no search affordance
 * view, and getTitleViewAdapter hands back the same adapter instance on every call.
 */
package ru.telvolin.mivivia_tv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import android.view.View
import ru.telvolin.mivivia.R

class TitleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val titleText: TextView
    /**
     * This property initializer runs before init assigns titleText. That is fine because the
     * adapter only reads titleText later, when setTitle is called.
     */
    val titleAdapter: TitleViewAdapter = object : TitleViewAdapter() {
        override fun getSearchAffordanceView(): View? = null

        override fun setTitle(titleText: CharSequence?) {
            this@TitleView.setTitle(titleText ?: "")
        }
    }

    init {
        inflate(context, R.layout.fragment_title_view, this)
        titleText = findViewById(R.id.title_text)
    }

    private fun setTitle(text: CharSequence) {
        titleText.text = text
    }

    fun getTitleViewAdapter(): TitleViewAdapter {
        return titleAdapter
    }
}
