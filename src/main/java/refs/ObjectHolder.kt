package refs

/** A mutable reference shared between a block and the code that created it (a captured local). */
class ObjectHolder(@JvmField var value: Any?)
