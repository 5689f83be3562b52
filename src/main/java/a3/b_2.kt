package a3

/**
 * The owner of an indexed event cache as app.collect.FlowStateCollector's kind 1 (its only caller) fills it: each
 * event goes to the flow [c] and to the cache [b] (a b2.u_2); written from that call.
 */
class b_2(@JvmField val b: Any?, @JvmField val c: Any?)
