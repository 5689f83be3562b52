/*
 * Answers build-variant questions by checking whether a fixed flavor or type name contains a
 * marker string; both strings are literals in each method, so every result is constant.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

object BuildUtils {

    fun isAospBuild(): Boolean {
        val buildFlavorName = "television"
        val aospFlavorName = "aosp"

        return buildFlavorName.contains(aospFlavorName, ignoreCase = true)
    }

    fun isSberBuild(): Boolean {
        val buildFlavorName = "full"
        val aospFlavorName = "sber"

        return buildFlavorName.contains(aospFlavorName, ignoreCase = true)
    }

    fun isProductionBuild(): Boolean {
        val buildTypeName = "production"
        val productionType = "production"

        return buildTypeName.contains(productionType)
    }
}
