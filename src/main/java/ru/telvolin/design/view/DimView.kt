package ru.telvolin.design.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The full-window shade behind a modal dialog (Activity.showDim / hideDim add and remove it).
 */
class DimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
