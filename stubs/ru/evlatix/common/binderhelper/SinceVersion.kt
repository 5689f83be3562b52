// Stand-in for ru.evlatix.common.binderhelper.SinceVersion of the vendor platform SDK, which no
// registry serves: marks a call that needs a service of at least this binder version.
package ru.evlatix.common.binderhelper

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class SinceVersion(val version: Int)
