/*
 * A class that only stores a coroutine dispatcher, defaulting to Dispatchers.Default.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ComputerMapper(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
)
