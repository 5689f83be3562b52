/*
 * One call per direction of a navigator move, pushed entries to handle and popped ones to process,
 * neither returning a value; the interface is internal to this module.
 */
package app.nav

import android.os.Bundle
import x1.l_2
import x1.z_2

/**
 * The navigation controller's back-stack steps that its navigator callbacks run once a navigator
 * has moved: [handle] puts the entry (for [destination], with [args] and the entries restored
 * before it) on the back stack; [process] takes a popped entry off it, keeping its state in
 * [savedState] when [saveState] is set.
 */
internal interface Call2 {
    fun handle(destination: z_2, args: Bundle?, entry: l_2, restored: List<l_2>)
    fun process(entry: l_2, saveState: Boolean, savedState: ArrayDeque<Any?>)
}
