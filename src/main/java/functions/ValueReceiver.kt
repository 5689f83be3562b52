package functions

/** A receiver of values: RxJava's consumer (the empty one and the error consumer of AppUtils). */
typealias ValueReceiver = io.reactivex.functions.Consumer<Any?>
