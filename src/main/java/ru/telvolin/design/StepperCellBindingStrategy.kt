/*
 * Gives stepper cell code one set of image, text and plus/minus button views, whichever inflated
 * layout variant supplies them.
 */
package ru.telvolin.design

import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

interface StepperCellBindingStrategy {
    val layout: ViewBinding
    val mtsStepperCellImage: ImageView
    val mtsStepperCellTitle: TextView
    val mtsStepperCellPrice: TextView
    val mtsStepperCellWeight: TextView
    val mtsStepperCellMinus: IconButton
    val mtsStepperCellCounter: TextView
    val mtsStepperCellPlus: IconButton
}
