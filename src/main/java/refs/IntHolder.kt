package refs

/** A mutable int shared between a block and the code that created it (a captured local). */
class IntHolder(@JvmField var value: Int)
