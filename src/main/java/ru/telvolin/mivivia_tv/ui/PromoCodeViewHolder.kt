/*
 * Wraps a PromoCodeView so the recycling adapter can hold it.
 */
package ru.telvolin.mivivia_tv.ui

import androidx.recyclerview.widget.RecyclerView

class PromoCodeViewHolder(view: PromoCodeView): RecyclerView.ViewHolder(view) {
}
