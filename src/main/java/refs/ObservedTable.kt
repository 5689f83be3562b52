package refs

/** A mutable flag shared between a block and the code that created it (a captured local). */
class ObservedTable(@JvmField var changed: Boolean)
