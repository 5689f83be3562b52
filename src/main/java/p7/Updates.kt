/*
 * Two plain holders and a recorder. y0_2 keeps the last update in h, which it never sets itself,
 * and a appends every content and part pair it is given, in call order. GENERAL is the only part
 * there is.
 */
package p7

/*
 * An update and its owner as app.collect.FlowStateCollector's kind 7 (their only caller) hands one to the other;
 * written from that call.
 */

/** Which part of the owner an update is applied to. */
enum class v0_2 { GENERAL }

/** The content [a] of an update. */
class UpdateContent(@JvmField val a: Any?)

/** An update with its content [a]. */
class f0_2(@JvmField val a: UpdateContent)

/** The owner of the last update [h], which applies an update's content to one of its parts ([a]). */
class y0_2 {
    @JvmField
    var h: f0_2? = null
    val applied = mutableListOf<Pair<Any?, v0_2>>()

    fun a(content: Any?, part: v0_2) {
        applied.add(content to part)
    }
}
