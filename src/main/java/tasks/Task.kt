package tasks

/** A task without arguments or result: RxJava's Action (the empty action of AvatarSizeHolder). */
typealias Task = io.reactivex.functions.Action
