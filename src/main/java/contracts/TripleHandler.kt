package contracts

/** A function of three arguments, under the name its implementers and holders use. */
interface TripleHandler : Function3<Any, Any, Any, Any>
