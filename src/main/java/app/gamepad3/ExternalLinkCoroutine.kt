/*
 * Suspend helpers that each build a UrlBitmap from a fixed link and return its createBitmap
 * result.
 */
package app.gamepad3

import images.UrlBitmap

object ExternalLinkCoroutine {

    suspend fun openOzon() = UrlBitmap("https://ozon.ru/category/geympady-15823/", 0).createBitmap()

    suspend fun openPlayStore() = UrlBitmap("https://play.google.com/store/apps/details?id=com.example.app", 0).createBitmap()

    suspend fun isPositive(value: Int): Boolean = value > 0
}
