/*
 * Lets a caller open a menu entry by id, arguments optional.
 */
package ru.telvolin.mivivia_tv.ui

import android.os.Bundle

interface IMenuOwner {
    fun openMenuItem(id: Int, args: Bundle? = null)
}
