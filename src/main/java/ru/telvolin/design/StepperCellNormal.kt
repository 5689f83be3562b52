/*
 * Normal-size counterpart of StepperCellLarge, inflating its layout once at construction.
 */
package ru.telvolin.design

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import ru.telvolin.design.cell.databinding.LayoutMtsStepperCellNormalBinding

data class StepperCellNormal(val context: Context) : StepperCellBindingStrategy {
    /**
     * Declared before the view fields, which read it when they initialize. Data-class equality
     * uses only context, so two instances built from one context compare equal despite holding
     * separate view trees.
     */
    override val layout = LayoutMtsStepperCellNormalBinding.inflate(LayoutInflater.from(context))

    override val mtsStepperCellImage: ImageView = layout.mtsStepperCellImage
    override val mtsStepperCellTitle: TextView = layout.mtsStepperCellTitle
    override val mtsStepperCellPrice: TextView = layout.mtsStepperCellPrice
    override val mtsStepperCellWeight: TextView = layout.mtsStepperCellWeight
    override val mtsStepperCellMinus: IconButton = layout.mtsStepperCellMinus
    override val mtsStepperCellCounter: TextView = layout.mtsStepperCellCounter
    override val mtsStepperCellPlus: IconButton = layout.mtsStepperCellPlus
}
