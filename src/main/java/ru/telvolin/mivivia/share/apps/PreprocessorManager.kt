/*
 * Collects factories for preprocessing steps and, on start, launches each step's work in its own
 * coroutine on the given scope, which defaults to Dispatchers.Default. Factories are added through
 * chained before calls, which must come before start. start itself returns after running
 * defaultAction synchronously on the caller's thread.
 */
package ru.telvolin.mivivia.share.apps

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreprocessorManager(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val defaultAction: () -> Unit,
) {

    private val preprocessors: MutableList<() -> IPreprocessor> = mutableListOf()

    fun before(preprocessor: () -> IPreprocessor): PreprocessorManager {
        preprocessors.add(preprocessor)
        return this@PreprocessorManager
    }

    fun start() {
        // Preprocessors run in the background; the default action does not wait for them
        coroutineScope.launch {
            val jobs = preprocessors.map {
                coroutineScope.launch {
                    // The factory is invoked here, so each start builds fresh IPreprocessor
                    // instances.
                    it.invoke().make()
                }
            }
        }
        defaultAction.invoke()
    }
}
