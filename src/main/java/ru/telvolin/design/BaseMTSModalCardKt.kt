/*
 * Extension helpers that find a modal card by its shared tag and dismiss it. A fragment searches
 * its parent manager before its child manager. Dismissal allows state loss and does nothing when
 * no card is found.
 */
package ru.telvolin.design

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun <T: BaseMTSModalCard> AppCompatActivity.findMTSModalCard(): T? {
    return supportFragmentManager.findFragmentByTag(MTSModalCard.TAG) as? T
}
fun <T: BaseMTSModalCard> Fragment.findMTSModalCard(): T? {
    return parentFragmentManager.findFragmentByTag(MTSModalCard.TAG) as? T
        ?: childFragmentManager.findFragmentByTag(MTSModalCard.TAG) as? T
}
fun AppCompatActivity.dismissMTSModalCard() {
    findMTSModalCard<BaseMTSModalCard>()?.dismissAllowingStateLoss()
}
fun Fragment.dismissMTSModalCard() {
    findMTSModalCard<BaseMTSModalCard>()?.dismissAllowingStateLoss()
}
