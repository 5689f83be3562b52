/*
 * Orders pending timeouts in a 1-based array min-heap, so the earliest timeoutAt sits at nodes[1].
 * Inside this class every node is stored through place, which keeps each node's index equal to its
 * slot; that lets remove find a node without searching. siftUp restores order upward and siftDown
 * downward after a slot is refilled.
 */
package heap

import stream.TimeoutNode

/**
 * The watchdog's queue of timeouts: a binary min-heap on [TimeoutNode.timeoutAt] in [nodes] from
 * index 1 (index 1 is due first); [size] is the number of nodes and each node keeps its index.
 */
class NodeHeap {
    @JvmField var size = 0
    @JvmField var nodes: Array<TimeoutNode?> = arrayOfNulls(8)

    /** Puts [node] at [index] or above it, moving later nodes down. */
    fun siftUp(index: Int, node: TimeoutNode) {
        var i = index
        while (i > 1) {
            // Later parents move down one level. An equal timeoutAt stops the climb, so ties keep
            // the older node on top. With parents 50 then 20 above a node of 30, 50 moves down, 20
            // stays, and the node lands under 20.
            val parent = nodes[i / 2]!!
            if (parent.timeoutAt <= node.timeoutAt) break
            place(i, parent)
            i /= 2
        }
        place(i, node)
    }

    /** Takes [node] out of the heap; the last node fills its place. */
    fun remove(node: TimeoutNode) {
        val i = node.index
        val last = nodes[size]!!
        nodes[size] = null
        size--
        node.index = -1
        // When the removed node sat in the last slot, nothing needs refilling.
        if (last === node) return
        siftDown(i, last)
        // If siftDown left last where it started, last may still be earlier than the removed
        // node's parent, so it is also tried upward.
        if (last.index == i) siftUp(i, last)
    }

    private fun siftDown(index: Int, node: TimeoutNode) {
        var i = index
        while (i * 2 <= size) {
            var child = i * 2
            // The earlier of the two children is chosen; child < size ensures the right child
            // exists.
            if (child < size && nodes[child + 1]!!.timeoutAt < nodes[child]!!.timeoutAt) child++
            if (node.timeoutAt <= nodes[child]!!.timeoutAt) break
            place(i, nodes[child]!!)
            i = child
        }
        place(i, node)
    }

    private fun place(index: Int, node: TimeoutNode) {
        nodes[index] = node
        node.index = index
    }
}
