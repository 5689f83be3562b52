/*
 * Maps known package names to optional titles by exact lookup.
 */
package ru.telvolin.mivivia.share.assets

object PreviewProgramsUtils {

    private val items: Map<String, String?> = mapOf(
        "ru.telvolin.mtstv" to "Рекомендации KION",
        "ru.vk.store.tv" to null,
    )

    /**
     * Unknown packages and null-mapped packages both return null.
     */
    fun getTittleByPackage(packageName: String): String? = items[packageName]
}
