/*
 * Custom frame layout that inflates its section description layout and shows a title read from the
 * dividerTitle XML attribute. The title setter passes each new value to the inflated title view
 * through showIfNotBlank.
 */
package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import ru.telvolin.design.divider.R
import ru.telvolin.design.divider.databinding.MtsSectionDescriptionLayoutBinding

class SectionDescription @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var binding: MtsSectionDescriptionLayoutBinding

    var title: String? = null
        set(value) {
            field = value
            binding.titleView.showIfNotBlank(field)
        }

    init {
        // Must run before readAttributes, because assigning title touches binding, and reading an
        // uninitialized lateinit binding would throw.
        initView()
        readAttributes(context, attrs)
    }

    private fun initView() {
        binding = MtsSectionDescriptionLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.titleView.showIfNotBlank(title)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SectionDescription)
        try {
            // A missing attribute yields an empty string, not null.
            title = array.getString(R.styleable.SectionDescription_dividerTitle).orEmpty()
        } finally {
            array.recycle()
        }
    }
}
