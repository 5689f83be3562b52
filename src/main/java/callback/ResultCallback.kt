package callback

/** A test of a value: RxJava's Predicate (the always-true one of AvatarSizeHolder). */
typealias ResultCallback = io.reactivex.functions.Predicate<Any?>
