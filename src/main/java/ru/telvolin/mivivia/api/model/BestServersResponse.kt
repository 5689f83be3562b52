/*
 * Maps a JSON object's min_price, optimum and max_power arrays onto three mutable lists, each
 * starting empty.
 */
package ru.telvolin.mivivia.api.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as b_2

data class BestServersResponse(
    @b_2("min_price")
    var minPrice: ArrayList<MinPrice> = ArrayList(),
    @b_2("optimum")
    var optimum: ArrayList<Optimum> = ArrayList(),
    @b_2("max_power")
    var maxPower: ArrayList<MaxPower> = ArrayList()
    )
