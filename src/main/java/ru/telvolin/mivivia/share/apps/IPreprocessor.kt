/*
 * A unit of suspending work; PreprocessorManager creates one per registered factory and calls make
 * on it.
 */
package ru.telvolin.mivivia.share.apps

interface IPreprocessor {

    suspend fun make()
}
