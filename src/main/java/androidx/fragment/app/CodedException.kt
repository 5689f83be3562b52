package androidx.fragment.app

/** A failure with a numeric [code] saying its kind (4: a dependency that was not declared). */
class CodedException(message: String, val code: Int) : RuntimeException(message)
